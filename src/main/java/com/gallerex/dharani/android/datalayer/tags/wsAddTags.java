/*
 * Sends pending tags to the AddTags web method and turns the JSON reply into an addTagsResponse.
 * The request XML comes from addTagsRequest. The reply's objError is parsed first, and for error
 * codes 1 or 2 the server's tag IDs and update timestamps are read into index-matched arrays. A
 * socket timeout gives error code 10000 and any other failure code 0, each with null arrays.
 */
package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddTags {

	public addTagsResponse addTagToServer(addTagsRequest objAddTagsRequest) {
		addTagsResponse objaddTagsResponse = null;
		JSONObject objJsonobject = null;
		// Path for the Web method to call
		String addTagsURL = "AddTags";
		clsError objError = null;
		String responseXml = "";
		JSONArray jArray = null;
		int[] tagIDsArray = null;
		String[] tagUpdatedTimestamp = null;

		try {

			// Get the response as string
			responseXml = WebServiceCall.getResponseWithWSRequest(
					objAddTagsRequest.getRequestXml(), addTagsURL, false);

			objJsonobject = new JSONObject(responseXml);
			JSONObject jerror = objJsonobject.getJSONObject("objError");
			objError = new clsError(jerror.getInt("errorCode"),
					jerror.getString("errorDescription"),
					jerror.getBoolean("recordsComplete"));

			// Only codes 1 and 2 are read as carrying arrayOfTagIDs; getJSONArray throws when that
			// key is missing, which ends in the generic catch with code 0.
			if (objError.errorCode == 1 || objError.errorCode == 2) {
				jArray = objJsonobject.getJSONArray("arrayOfTagIDs");

				if (jArray != null) {
					tagIDsArray = new int[jArray.length()];
					tagUpdatedTimestamp = new String[jArray.length()];
					// Entry cpt gives tagIDsArray[cpt] and tagUpdatedTimestamp[cpt], so both
					// arrays keep the server's order and the same length.
					for (int cpt = 0; cpt < jArray.length(); cpt++) {
						tagIDsArray[cpt] = jArray.getJSONObject(cpt).getInt(
								"tagID");

						tagUpdatedTimestamp[cpt] = jArray.getJSONObject(cpt)
								.getString("tagUpdatedTimestamp");
					}

				}
			}

			objaddTagsResponse = new addTagsResponse(tagIDsArray, objError,
					tagUpdatedTimestamp);

		} catch (SocketTimeoutException stOut) {

			// Code 10000 marks a timeout, and the message comes from the check_network string
			// resource.
			objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(R.string.check_network),
					true);

			objaddTagsResponse = new addTagsResponse(null, objError, null);

		} catch (Exception e) {

			objError = new clsError(
					0,
					SharedVariables.globalContext.getString(R.string.unknown_error_occurred),
					true);

			objaddTagsResponse = new addTagsResponse(null, objError, null);
			e.printStackTrace();
		}
		return objaddTagsResponse;
	}
}
