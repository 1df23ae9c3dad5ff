/*
 * Empty class with no members in the device token package.
 */
package com.gallerex.dharani.android.datalayer.DeviceToken;

public class wsUpdateDeviceToken {
}
