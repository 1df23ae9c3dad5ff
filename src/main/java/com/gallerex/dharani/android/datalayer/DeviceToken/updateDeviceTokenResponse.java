/*
 * Empty response type with no fields and only a no-argument constructor.
 */
package com.gallerex.dharani.android.datalayer.DeviceToken;

public class updateDeviceTokenResponse {

	public updateDeviceTokenResponse() {
		super();
	}
}
