/*
 * Builds the UpdateContactPlace request XML from each place's firmPlacesXml output, joined in list
 * order inside objCasePlaceArray after the credentials XML.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateContactPlaceRequest {
	public clsCredentials objCredentials;
	public List<clsPlace> placesArray;

	public updateContactPlaceRequest(clsCredentials objCredentials, List<clsPlace> placesArray) {
		this.objCredentials = objCredentials;
		this.placesArray = placesArray;
	}

	public String getRequestXml() {
		String objPlaces = "";

		// An empty list still produces the wrapper elements, with nothing between them.
		for (clsPlace objPlaceObj : placesArray) {
			objPlaces = objPlaces + objPlaceObj.firmPlacesXml();
		}
		String strHTMLbody = "";
		strHTMLbody = strHTMLbody + "<objUpdateplacetRequest>" + objCredentials.getXml() + "<objCasePlaceArray>"
				+ objPlaces + "</objCasePlaceArray></objUpdateplacetRequest>";
		// Only the places portion is logged; the credentials XML is left out.
		Log.d("request", "updateFirmPlace objCasePlaceArray" + objPlaces);
		return strHTMLbody;
	}
}
