/*
 * Lists two kinds, with no data or behaviour attached.
 */
package com.ss.union.sdk;

public enum SdkType {
    NEWS,

    ESSAY;

}
