/*
 * Stand-in for Google Play services' ConnectionResult (not served): the outcome of connecting a
 * GoogleApiClient to the in-process device link, which always connects.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
