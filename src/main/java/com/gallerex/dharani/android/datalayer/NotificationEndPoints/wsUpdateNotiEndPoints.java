/*
 * Posts an updateNotiEndPointsRequest as the updateNotiEndPoints operation and turns the JSON
 * reply into an updateNotiEndPointsResponse. It parses the reply and maps failures into the
 * response the same way wsGetNotiEndPoints does.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateNotiEndPoints {
	public updateNotiEndPointsResponse updateDeviceToken(
			updateNotiEndPointsRequest objUpdateNotiEndPointsRequest) {
		updateNotiEndPointsResponse objUpdateNotiEndPointsResponse = null;

		try {

			String strResponse = WebServiceCall.getResponseWithWSRequest(
					objUpdateNotiEndPointsRequest.getRequestXml(),
					"updateNotiEndPoints", false);

			JSONObject objJSONObject = new JSONObject(strResponse);

			// The objError object and its errorCode, errorDescription and recordsComplete keys are
			// all required. If any is missing or has the wrong type, a JSONException is thrown and
			// the general catch handles it.
			JSONObject objErrorJSONObject = objJSONObject
					.getJSONObject("objError");

			clsError objError = new clsError(
					objErrorJSONObject.getInt("errorCode"),
					objErrorJSONObject
							.getString("errorDescription"),
					objErrorJSONObject
							.getBoolean("recordsComplete"));

			// The end point array is optional; a missing or non-array value gives null rather than
			// an exception.
			JSONArray arrayOfEmployeeEndPointsObject = objJSONObject
					.optJSONArray("arrayOfEmployeeEndPoints");

			objUpdateNotiEndPointsResponse = new updateNotiEndPointsResponse(
					objError, arrayOfEmployeeEndPointsObject);

			return objUpdateNotiEndPointsResponse;

		} catch (SocketTimeoutException e) {

			// A timeout is reported as code 10000 with the network message. Both error paths read
			// their text through SharedVariables.globalContext, so that context must be set before
			// this method runs.
			clsError objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(R.string.ErrorDescription_Network), true);

			objUpdateNotiEndPointsResponse = new updateNotiEndPointsResponse(
					objError, null);

			return objUpdateNotiEndPointsResponse;
		} catch (Exception e) {

			// Any other Exception, including parse errors, becomes code 0 with the
			// processing-error message, and its stack trace is printed.
			clsError objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.ErrorDescription_ProcessingError),
					true);

			objUpdateNotiEndPointsResponse = new updateNotiEndPointsResponse(
					objError, null);

			e.printStackTrace();

			return objUpdateNotiEndPointsResponse;

		}
	}
}
