/*
 * Empty request type with no fields and only a no-argument constructor.
 */
package com.gallerex.dharani.android.datalayer.DeviceToken;

public class updateDeviceTokenRequest {

	public updateDeviceTokenRequest() {
		super();
	}
}
