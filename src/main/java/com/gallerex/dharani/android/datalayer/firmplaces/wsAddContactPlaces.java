/*
 * Sends new places to the server through WebServiceCall with method name addContactPlace and turns
 * the JSON reply into an addContactPlaceResponse. The reply's objError is always parsed, and place
 * IDs with their timestamps are read only for error codes 1 and 2. Timeouts and other exceptions
 * become a response carrying an error instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds places to server
 * 
 */

public class wsAddContactPlaces {

	/**
	 * Constructor
	 */
	public wsAddContactPlaces() {

	}

	/**
	 * Adds places to server
	 * 
	 * @param objFirmPlacesRequest
	 * @return returns error and places id and places updated timestamp, or null
	 *         when the server returns no response.
	 */
	public addContactPlaceResponse addContactPlaceToServer(addContactPlaceRequest objFirmPlacesRequest) {
		String[] PlaceUpdatedTimestampArray = null;
		int[] placeIDsArray = null;
		clsError error;
		addContactPlaceResponse objResponse = null;
		boolean isMessageAttribute = false;

		String strMethodName = "addContactPlace";

		try {

			// A null reply skips parsing and leaves objResponse null, so callers must check for
			// null before reading the error.
			String response = WebServiceCall.getResponseWithWSRequest(objFirmPlacesRequest.getRequestXml(), strMethodName,
					isMessageAttribute);
			if (response != null) {
				JSONObject objAddContactPlaceResponse = new JSONObject(response);
				JSONObject objErrorJson = objAddContactPlaceResponse.getJSONObject("objError");
				error = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));
				// For any other code the arrays stay null and only the error is returned.
				if (error.errorCode == 1 || error.errorCode == 2) {

					JSONArray objPlaceIdArray = objAddContactPlaceResponse.getJSONArray("placeIDsArray");

					if (objPlaceIdArray != null) {
						// Both arrays take the JSON array's length, so entry i of each describes
						// the same place; with two entries, element 0 of both arrays comes from
						// the first JSON object.
						placeIDsArray = new int[objPlaceIdArray.length()];
						PlaceUpdatedTimestampArray = new String[objPlaceIdArray.length()];
						for (int i = 0; i < objPlaceIdArray.length(); i++) {
							placeIDsArray[i] = objPlaceIdArray.getJSONObject(i).getInt("PlaceID");
							PlaceUpdatedTimestampArray[i] = objPlaceIdArray.getJSONObject(i).getString("placeUpdatedTimestamp");
						}
					} else {
						placeIDsArray = null;
						PlaceUpdatedTimestampArray = null;
					}
				}

				objResponse = new addContactPlaceResponse(placeIDsArray, error, PlaceUpdatedTimestampArray);
			}

			return objResponse;
		} catch (SocketTimeoutException e) {
			// A timeout is reported as error code 10000 with a message string looked up from the
			// global context, and with no IDs or timestamps.
			error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objResponse = new addContactPlaceResponse(null, error, null);
			return objResponse;

		} catch (Exception e) {
			// Any other failure, including a malformed reply or a missing key, becomes error code
			// 0.
			error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objResponse = new addContactPlaceResponse(null, error, null);
			e.printStackTrace();
			return objResponse;
		}
	}
}
