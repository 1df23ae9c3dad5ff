/*
 * Wraps credentials and one place into the XML body sent for getContactPlaceConfirmation, with the
 * place part produced by the place's own firmPlacesConfirmationXml.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getContactPlaceConfirmationRequest {
	public clsCredentials objCredentials;
	public clsPlace objContactPlace;
	/**
	 * Log tag used by getRequestXml.
	 */
	public static final String TAG = "casePersonConfmRequest";

	public getContactPlaceConfirmationRequest(clsCredentials objCredentials, clsPlace objContactPlace) {
		this.objCredentials = objCredentials;
		this.objContactPlace = objContactPlace;
	}

	public String getRequestXml() {
		String strHTMLbody = "";
		// Both fields must be non-null, since their methods are called directly while the
		// credentials XML is placed before the place XML.
		strHTMLbody = strHTMLbody + "<objGetCasePlaceConfirmationRequest>" + objCredentials.getXml()
				+ objContactPlace.firmPlacesConfirmationXml() + "</objGetCasePlaceConfirmationRequest>";

        // Logged at error level; only the request length is written.
        Log.e(TAG, "RequestXml length: " + strHTMLbody.length());

		return strHTMLbody;
	}
}
