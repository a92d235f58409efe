/*
 * Interface of one name/value parameter, implemented by NetRequest.
 */
package com.ss.union.gamecommon.netlib;

public interface NameValuePair {
    String getName();

    String getValue();
}
