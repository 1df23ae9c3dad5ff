/*
 * Performs the getCaseStatus web-service call and converts any Exception into a
 * getCaseStatusResponse instead of throwing it. For a successful reply, the JSON is parsed and its
 * objError object becomes the clsError passed along with the data. On failure, the response
 * carries no data, an error code and a localized message, and the shared sync flags are marked as
 * stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetCaseStatus 
{

	public wsGetCaseStatus() {
		super();
	}
	
	
	private final String SOAP_ACTION = "http://tempuri.org/getCaseStatus";
	
	public getCaseStatusResponse getCaseStatuses(getCaseStatusRequest objgetCaseStatusRequest)
	{
		String xml;

		clsError clsError;

		getCaseStatusResponse objgetCaseStatusResponse;

		try {

			xml = WebServiceCall.getResponseWithWSRequest(
					objgetCaseStatusRequest.getXml() ,"getCaseStatus", false);
			
			// A reply that is not valid JSON throws JSONException here, which falls into the
			// general Exception branch.
			JSONObject jsonObjectResponse = new JSONObject(xml);

			// A reply without objError also throws and takes the general failure path, even if it
			// contains case statuses.
			JSONObject ErrorjsonObjectResponse = jsonObjectResponse.getJSONObject("objError");

			clsError = new clsError(ErrorjsonObjectResponse.getInt("errorCode"),
					ErrorjsonObjectResponse.getString("errorDescription"),
					ErrorjsonObjectResponse.getBoolean("recordsComplete"));

			objgetCaseStatusResponse = new getCaseStatusResponse(jsonObjectResponse, clsError);

			return objgetCaseStatusResponse;

		} catch(SocketException e)
		{
			
			// Socket failures get code 10000, while every other failure gets 0; both set
			// recordsComplete to true.
			clsError = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.webserviceerrorsocket),
					true);

			objgetCaseStatusResponse = new getCaseStatusResponse(null, clsError);

			// Clears syncInProgress and sets doesSyncFailed so that the surrounding sync sees it
			// ended in failure.
			SharedVariables.syncInProgress = false;
			
			SharedVariables.doesSyncFailed = true;
			
			e.printStackTrace();
			
			return objgetCaseStatusResponse;			
			
			
		}catch (Exception e) {

			clsError = new clsError(0,
					SharedVariables.globalContext.getString(R.string.webserviceerror),
					true);

			objgetCaseStatusResponse = new getCaseStatusResponse(null, clsError);

			SharedVariables.syncInProgress = false;
			
			SharedVariables.doesSyncFailed = true;
			
			
			e.printStackTrace();

			return objgetCaseStatusResponse;

		}
	}
	
	
	
}
