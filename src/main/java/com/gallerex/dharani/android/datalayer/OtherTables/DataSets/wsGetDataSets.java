/*
 * Sends a getDataSetsRequest to the getDataSets web method through WebServiceCall and wraps the
 * JSON reply, with its objError block, in a getDataSetsResponse. Exceptions are caught rather than
 * passed to the caller. A socket error or any other exception gives a response with no data sets
 * and an error code of 10000 or 0, and it sets the shared sync flags to show that the sync failed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetDataSets {

	private final String SOAP_ACTION = "http://tempuri.org/getDataSets";

	public wsGetDataSets() {
		super();
	}

	public getDataSetsResponse getDataSets(getDataSetsRequest objRequest) {
		getDataSetsResponse objGetDatasetResponse;
		try {
			String response = WebServiceCall.getResponseWithWSRequest(objRequest.getXml(), "getDataSets", false);
			JSONObject objJsonObject = new JSONObject(response);
			// The reply must contain objError with errorCode, errorDescription and
			// recordsComplete; if any of them is missing, the JSONException falls to the generic
			// catch below.
			JSONObject objJSONError = objJsonObject.getJSONObject("objError");
			clsError error = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));
			objGetDatasetResponse = new getDataSetsResponse(objJsonObject, error);
		} catch (SocketException socEx) {
			clsError error = new clsError(10000, SharedVariables.globalContext.getString(R.string.HostException), true);
			objGetDatasetResponse = new getDataSetsResponse(null, error);
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			socEx.printStackTrace();
		} catch (Exception e) {
			clsError error = new clsError(0, SharedVariables.globalContext.getString(R.string.Exception), true);
			objGetDatasetResponse = new getDataSetsResponse(null, error);
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
		}
		return objGetDatasetResponse;
	}

}
