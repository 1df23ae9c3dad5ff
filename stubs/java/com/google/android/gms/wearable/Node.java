package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' Node (not served): a device on the in-process link; its id
 * is the class name of the device's listener service.
 */
public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
