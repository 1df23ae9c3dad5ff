/*
 * Pairs the parsed error with the raw places JSON array, which wsGetContactPlace fills only when
 * the error code is 1.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getContactPlaceResponse {
	public JSONArray placesArray;
	public clsError objError;

	public getContactPlaceResponse(JSONArray placesArray, clsError objError) {
		this.objError = objError;
		this.placesArray = placesArray;
	}
}
