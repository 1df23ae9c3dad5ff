/*
 * Fetches places from the server with the GetContactPlace method and wraps the reply in a
 * getContactPlaceResponse. Unlike the add and update calls it never returns null: a missing reply,
 * a timeout and any other exception each produce a response carrying an error.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets places from server
 * 
 */

public class wsGetContactPlace {
	/**
	 * Constructor
	 */
	public wsGetContactPlace() {

	}

	/**
	 * Returns places from server
	 * 
	 * @param objgetContactPlaceRequest
	 * @return error and places
	 */
	public getContactPlaceResponse getContactPlaceFromServer(getContactPlaceRequest objgetContactPlaceRequest) {
		getContactPlaceResponse objResponse = null;
		JSONArray objPlaceArray = null;
		clsError objError;
		String strMethodName = "GetContactPlace";
		boolean isMessageAttribute = false;
		try {

			String response = WebServiceCall.getResponseWithWSRequest(objgetContactPlaceRequest.getRequestXml(),
					strMethodName, isMessageAttribute);
			if (response != null) {
				JSONObject objPlaceResponse = new JSONObject(response);

				// Getting error object from JSON
				JSONObject objErrorJson = objPlaceResponse.getJSONObject("objError");
				objError = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));

				// The places array is read only for code 1, and optJSONArray gives null rather
				// than throwing when objContactPlaceArray is absent.
				if (objError.errorCode == 1) {
					objPlaceArray = objPlaceResponse.optJSONArray("objContactPlaceArray");

				}

				objResponse = new getContactPlaceResponse(objPlaceArray, objError);

			} else {
				// A null reply is reported as error code 0, with the same message used for a
				// general failure.
				objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
				objResponse = new getContactPlaceResponse(null, objError);
			}

			return objResponse;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// Timeouts use code 10000; objPlaceArray is only assigned after the reply is parsed,
			// so a timeout returns no places.
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objResponse = new getContactPlaceResponse(objPlaceArray, objError);
			return objResponse;

		} catch (Exception e) {
			e.printStackTrace();
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objResponse = new getContactPlaceResponse(objPlaceArray, objError);
			return objResponse;
		}
	}

}
