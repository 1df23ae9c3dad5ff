/*
 * Calls the getActivities web service with a request's XML and turns the JSON reply, a missing
 * reply or a failure into a getActivitiesResponse. Each of the three handled outcomes returns a
 * response that carries an error block. Only the two catch blocks also mark the shared sync state
 * as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.Activities;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetActivities {

	public getActivitiesResponse getActivities(getActivitiesRequest objGetActivitiesRequest) {
		getActivitiesResponse objGetActivitiesResponse = null;
		clsError objError = null;

		try
		{
			// A null reply is handled as no connection and leaves the sync flags unchanged.
			String responseString = WebServiceCall.getResponseWithWSRequest(objGetActivitiesRequest.getXml(), "getActivities", false);

			if(responseString != null)
			{
				JSONObject respJSONObj = new JSONObject(responseString);
				// A reply lacking objError, or any of its three keys, throws a JSONException,
				// which the generic catch below handles.
				JSONObject innerJSONObj = respJSONObj.getJSONObject("objError");
				objError = new clsError(innerJSONObj.getInt("errorCode"), innerJSONObj.getString("errorDescription"), innerJSONObj.getBoolean("recordsComplete"));

				// optJSONArray gives null instead of throwing when activitiesArray is absent.
				JSONArray resultActivities = respJSONObj.optJSONArray("activitiesArray");
				objGetActivitiesResponse = new getActivitiesResponse(objError, resultActivities);

			}
			else
			{
				objError = new clsError(0, SharedVariables.globalContext.getString(R.string.strNoInternetMessage), true);
				objGetActivitiesResponse = new getActivitiesResponse(objError, null);	
			}
		}
		catch(SocketTimeoutException ste)
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;

			ste.printStackTrace();
			// Timeouts get error code 10000, which sets them apart from the code 0 used for every
			// other failure.
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.strconnection_Timeout), true);
			objGetActivitiesResponse = new getActivitiesResponse(objError, null);
		}
		catch(Exception e)
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;

			e.printStackTrace();
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.strNoInternetMessage), true);
			objGetActivitiesResponse = new getActivitiesResponse(objError, null);
		}
		return objGetActivitiesResponse;
	}

}
