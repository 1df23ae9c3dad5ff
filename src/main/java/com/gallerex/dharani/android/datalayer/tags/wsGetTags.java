/*
 * Requests tags changed on the server through the GetTags web method and wraps the reply in a
 * getTagsResponse. objError is always parsed from the reply. The tag array is kept only for error
 * code 1, and is returned unparsed as JSON. On any failure the shared sync flags are set to show
 * that the sync stopped and failed, before an error response is built.
 */
package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetTags {

	public getTagsResponse getTagsFromServer(getTagsRequest objRequest) {

		getTagsResponse objResponse = null;
		JSONObject objJsonobject = null;
		JSONArray jArray = null;
		// Path for the Web method to call
		String urlString = "GetTags";
		clsError objError = null;
		String responseXml = "";
		try {

			/**
			 * This method call the WS and get response as string. That string is
			 * stored in responseXml.
			 */
			responseXml = WebServiceCall.getResponseWithWSRequest(
					objRequest.getRequestXml(), urlString, false);

			objJsonobject = new JSONObject(responseXml);
			JSONObject jerror = objJsonobject.getJSONObject("objError");
			objError = new clsError(jerror.getInt("errorCode"),
					jerror.getString("errorDescription"),
					jerror.getBoolean("recordsComplete"));

			// optJSONArray returns null when arrayOfTags is absent, so code 1 without an array
			// gives a null tagsArray rather than an exception.
			if (objError.errorCode == 1) {
				jArray = objJsonobject.optJSONArray("arrayOfTags");
			}

			/**
			 * Prepare and return the response Object
			 */
			objResponse = new getTagsResponse(objError, jArray);

		} catch (SocketTimeoutException stOut) {
			// Failures update shared state: syncInProgress is cleared and doesSyncFailed is set.
			// The response then carries code 10000, or 0 in the generic catch, with a null array.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			stOut.printStackTrace();

			objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(R.string.check_network),
					true);
			objResponse = new getTagsResponse(objError, jArray);
		} catch (Exception e) {
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			objError = new clsError(
					0,
					SharedVariables.globalContext.getString(R.string.unknown_error_occurred),
					true);
			objResponse = new getTagsResponse(objError, jArray);
		}
		return objResponse;
	}
}
