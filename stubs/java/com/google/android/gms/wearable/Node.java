/*
 * Stand-in for Google Play services' Node (not served): a device on the in-process link; its id
 * is the class name of the device's listener service.
 */
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
