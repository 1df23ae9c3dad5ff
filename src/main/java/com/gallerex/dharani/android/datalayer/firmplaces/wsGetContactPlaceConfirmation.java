/*
 * Asks the server to confirm one contact place via getContactPlaceConfirmation and wraps the reply
 * in a getContactPlaceConfirmationResponse. The place JSON is taken from the reply only for error
 * codes 1 and 18. A null reply, a timeout and any other exception each yield a response with an
 * error, so the method never returns null.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * Gets contact place confirmation from server
 * 
 */
public class wsGetContactPlaceConfirmation {

	/**
	 * Returns the contact place confirmation from server
	 * 
	 * @param objgetPlaceUserRequest
	 * @return error and contact place respectively
	 */
	public getContactPlaceConfirmationResponse getContactPlaceConfirmFromServer(
			getContactPlaceConfirmationRequest objgetPlaceUserRequest) {
		getContactPlaceConfirmationResponse objPlaceUserResponse = null;
		JSONObject placeObject = null;
		clsError objError = null;

		String strMethodName = "getContactPlaceConfirmation";
		boolean isMessageAttribute = false;

		try {

			String response = WebServiceCall.getResponseWithWSRequest(objgetPlaceUserRequest.getRequestXml()
					, strMethodName, isMessageAttribute);
			if (response != null) {

				JSONObject objPlaceConfmRes = new JSONObject(response);

				// Getting error object from JSON
				JSONObject objErrorJson = objPlaceConfmRes.getJSONObject("objError");
				objError = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));

				// For any other code the response carries the error with a null place object.
				if (objError.errorCode == 1 || objError.errorCode == 18) {

					new BLCommonOperations();
					// optJSONObject returns null instead of throwing when objContactPlace is
					// missing or is not an object.
					placeObject = objPlaceConfmRes.optJSONObject("objContactPlace");

				}

				objPlaceUserResponse = new getContactPlaceConfirmationResponse(objError, placeObject);

			} else {

				// A missing reply is reported as error code 0, with the general failure message.
				objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
				objPlaceUserResponse = new getContactPlaceConfirmationResponse(objError, null);

			}

			return objPlaceUserResponse;
		} catch (SocketTimeoutException e) {
			// A timeout maps to code 10000; placeObject is passed through as it stood, which is
			// null because the network call failed before any parsing.
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objPlaceUserResponse = new getContactPlaceConfirmationResponse(objError, placeObject);
			return objPlaceUserResponse;

		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objPlaceUserResponse = new getContactPlaceConfirmationResponse(objError, placeObject);
			e.printStackTrace();
			return objPlaceUserResponse;
		}
	}

}
