/*
 * Stand-in for Google Play services' Status (not served): whether a call on the device link
 * succeeded.
 */
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
