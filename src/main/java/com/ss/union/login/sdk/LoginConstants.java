package com.ss.union.login.sdk;

public class LoginConstants {
    /** Applog upload endpoints (placeholders, like the hosts in CommonConstants). */
    public static final String PRIMARY_URL = "https://applog.example/service/2/app_log/";
    /**
     * Same path as PRIMARY_URL on a different host.
     */
    public static final String SECONDARY_URL = "https://applog-backup.example/service/2/app_log/";
}
