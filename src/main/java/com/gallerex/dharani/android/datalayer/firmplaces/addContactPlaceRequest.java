/*
 * Builds the XML body for the addContactPlace call by joining each place's firmPlacesXml output,
 * in list order, inside an objPlaceArray element placed after the credentials XML.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addContactPlaceRequest {
	public clsCredentials objCredentials;
	public List<clsPlace> placesArray;

	public addContactPlaceRequest(clsCredentials objCredentials, List<clsPlace> placesArray) {
		this.objCredentials = objCredentials;
		this.placesArray = placesArray;
	}

	public String getRequestXml() {

		String objPlaces = "";

		// Walks every index from 0 to size minus 1; an empty list yields an empty objPlaceArray
		// element.
		for (int i = 0; i <= placesArray.size() - 1; i++) {
			objPlaces = objPlaces + placesArray.get(i).firmPlacesXml();
		}
		String strHTMLbody = "";
		strHTMLbody = strHTMLbody + "<objAddContactPlaceRequest>" + objCredentials.getXml() + "<objPlaceArray>" + objPlaces
				+ "</objPlaceArray></objAddContactPlaceRequest>";

		// The logged request leaves out the credentials XML.
		Log.d("request", "addContactPlaceRequest objPlaceArray" + objPlaces);
		return strHTMLbody;
	}
}
