/*
 * Sends a getNotiEndPointsRequest as the getNotiEndPoints operation and parses the JSON reply into
 * a clsError plus an optional end point array, both wrapped in a getNotiEndPointsResponse. A
 * socket timeout or any other Exception is turned into a response with an error and a null array,
 * so callers inspect the error object instead of catching.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetNotiEndPoints {
	public getNotiEndPointsResponse getNotiEndPoints(
			getNotiEndPointsRequest objGetNotiEndPointsRequest) {

		getNotiEndPointsResponse objGetNotiEndPointsResponse = null;

		try {

			String strResponse = WebServiceCall.getResponseWithWSRequest(
					objGetNotiEndPointsRequest.getRequestXml(),
					"getNotiEndPoints", false);

			JSONObject objJSONObject = new JSONObject(strResponse);

			// getJSONObject, getInt, getString and getBoolean throw JSONException when a key is
			// missing or has the wrong type. That exception falls into the general catch and is
			// reported as a processing error.
			JSONObject objErrorJSONObject = objJSONObject
					.getJSONObject("objError");

			clsError objError = new clsError(
					objErrorJSONObject.getInt("errorCode"),
					objErrorJSONObject
							.getString("errorDescription"),
					objErrorJSONObject
							.getBoolean("recordsComplete"));

			// optJSONArray returns null instead of throwing when the key is absent or not an
			// array, so such a reply still succeeds, with a null array.
			JSONArray arrayOfEmployeeEndPointsObject = objJSONObject
					.optJSONArray("arrayOfEmployeeEndPoints");

			objGetNotiEndPointsResponse = new getNotiEndPointsResponse(
					objError, arrayOfEmployeeEndPointsObject);

			return objGetNotiEndPointsResponse;

		} catch (SocketTimeoutException e) {

			// This catch must come before the Exception catch. Error code 10000 with the network
			// message separates a timeout from the code 0 processing error below.
			clsError objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(R.string.ErrorDescription_Network), true);

			objGetNotiEndPointsResponse = new getNotiEndPointsResponse(
					objError, null);

			return objGetNotiEndPointsResponse;
		} catch (Exception e) {

			clsError objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.ErrorDescription_ProcessingError),
					true);

			objGetNotiEndPointsResponse = new getNotiEndPointsResponse(
					objError, null);

			e.printStackTrace();

			return objGetNotiEndPointsResponse;

		}

	}
}
