/*
 * Carries the server error for a confirmation call and the raw objContactPlace JSON, which stays
 * null unless the error code allowed reading it.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class getContactPlaceConfirmationResponse {
	public clsError objError;
	public JSONObject objContactPlace;

	public getContactPlaceConfirmationResponse(clsError objError, JSONObject objContactPlace) {
		this.objError = objError;
		this.objContactPlace = objContactPlace;
	}
}
