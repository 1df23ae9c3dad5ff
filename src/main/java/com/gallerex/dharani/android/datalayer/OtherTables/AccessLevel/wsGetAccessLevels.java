/*
 * Calls the getAccessLevels web service with the request XML and parses the JSON reply. The
 * reply's objError block becomes a clsError, and both are wrapped in a getAccessLevelsResponse. On
 * a socket failure or any other exception, it marks the shared sync state as stopped and failed.
 * It then returns a response with no access-level list and a fixed error.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetAccessLevels {
	private final String SOAP_ACTION = "http://tempuri.org/getAccessLevels";

	public getAccessLevelsResponse getAccessLevels(
			getAccessLevelsRequest objGetAccessLevelsRequest) {
		clsError errObject = null;
		String response = null,errorMessage;
		JSONObject objWSResult = null;
		try {

			response = WebServiceCall.getResponseWithWSRequest(objGetAccessLevelsRequest.getXml(), "getAccessLevels", false);
			// A missing objError block or missing field throws a JSONException, which the general
			// catch below handles.
			objWSResult = new JSONObject(response);
			JSONObject result = objWSResult.getJSONObject("objError");
			errObject = new clsError(result.getInt("errorCode"),
					result.getString("errorDescription"),
					result.getBoolean("recordsComplete"));
			return new getAccessLevelsResponse(objWSResult, errObject);
		}  catch (SocketException e) {
			// Network failures get error code 10000. Building the response from null leaves its
			// access-level list null.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			errorMessage = SharedVariables.globalContext.getString(R.string.err_dID__UI_MESSAGE_ERROR_REALM_1);
			errObject = new clsError(10000, errorMessage, true);
			return new getAccessLevelsResponse(null, errObject);
		} 
		catch (Exception e) {
			// Any other failure, including unparseable JSON, gets error code 0.
			errObject = new clsError(0, SharedVariables.globalContext.getString(R.string.err_ASYNCTASK_GALLERY_SCREEN), true);
			getAccessLevelsResponse errorResponse = new getAccessLevelsResponse(null, errObject);
			e.printStackTrace();
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			return errorResponse;
		}
	}
}
