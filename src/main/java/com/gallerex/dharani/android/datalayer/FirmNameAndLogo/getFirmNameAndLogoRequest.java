/*
 * Wraps the caller's credentials XML in an objGetFirmDetailsRequest element, which gives the body
 * that wsgetFirmNameAndLogo posts to the getFirmDetails call.
 */
package com.gallerex.dharani.android.datalayer.FirmNameAndLogo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFirmNameAndLogoRequest {
	clsCredentials objCredentials;
	
	public getFirmNameAndLogoRequest(clsCredentials _objCredentials)
	{
		objCredentials = _objCredentials;
	}
	
	public String getXml()
	{
		String strXml = "<objGetFirmDetailsRequest>" + objCredentials.getXml() + "</objGetFirmDetailsRequest>";
		return strXml;
	}
}
