/*
 * Sends edited places to the server with the UpdateContactPlace method and parses the JSON reply
 * into an updateContactPlaceResponse. The error object is always read first; for codes 1 and 2,
 * the objContactPlaceIDsArray entries are unpacked into paired ID and timestamp arrays. A null
 * reply returns null, while a timeout or other exception returns a response holding only an error.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Updates places with server
 * 
 */

public class wsUpdateContactPlace {

	/**
	 * Constructor
	 */
	public wsUpdateContactPlace() {

	}

	/**
	 * Update place to server
	 * 
	 * @param objFirmPlaceRequest
	 * @return error and update places and its places ids and places updated
	 *         timestamps, or null when the server returns no response
	 */
	public updateContactPlaceResponse UpdatePlaceToServer(updateContactPlaceRequest objFirmPlaceRequest) {

		String[] PlaceUpdatedTimestampArray = null;
		int[] placeIDsArray = null;
		clsError error;
		updateContactPlaceResponse objResponse = null;
		boolean isMessageAttribute = false;

		String strMethodName = "UpdateContactPlace";

		try {

			// The request object's getRequestXml also writes the places portion to the debug log
			// as it builds the body.
			String response = WebServiceCall.getResponseWithWSRequest(objFirmPlaceRequest.getRequestXml(), strMethodName,
					isMessageAttribute);
			if (response != null) {
				JSONObject objAddContactPlaceResponse = new JSONObject(response);
				JSONObject objErrorJson = objAddContactPlaceResponse.getJSONObject("objError");
				error = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));
				if (error.errorCode == 1 || error.errorCode == 2) {

					JSONArray objPlaceIdArray = objAddContactPlaceResponse.getJSONArray("objContactPlaceIDsArray");

					if (objPlaceIdArray != null) {
						// Both arrays are sized from the same JSON array, so index i pairs a place
						// ID with its timestamp; three entries give two arrays of length three,
						// filled in reply order.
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

				objResponse = new updateContactPlaceResponse(placeIDsArray, error, PlaceUpdatedTimestampArray);
			}

			return objResponse;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// A timeout gives error code 10000, a message from the global context and null arrays.
			error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objResponse = new updateContactPlaceResponse(null, error, null);
			return objResponse;

		} catch (Exception e) {
			e.printStackTrace();
			// Anything else, such as a reply lacking objError or a PlaceID that is not an integer,
			// is reported as error code 0.
			error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objResponse = new updateContactPlaceResponse(null, error, null);
			return objResponse;
		}
	}
}
