/*
 * Stand-in for Google Play services' MessageEvent (not served): one message on the in-process
 * link, as its receiver gets it.
 */
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
