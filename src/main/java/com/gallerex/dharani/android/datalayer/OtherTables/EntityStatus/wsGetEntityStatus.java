/*
 * Performs the getEntityStatus web service call. It sends the request XML through WebServiceCall,
 * reads the objError block from the JSON reply and wraps the reply and that error in a
 * getEntityStatusResponse. On any failure it returns a response with no entities and a filled-in
 * error, and it marks the shared sync state as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetEntityStatus{
	
	
	private final String SOAP_ACTION = "http://tempuri.org/getEntityStatus";

	/**
	 * Never returns null; callers tell success from failure by the clsError it carries.
	 */
	public getEntityStatusResponse getEntityStatuses(
			getEntityStatusRequest objLocationRequest) {
		
		
		
		String resultString = null;
		
		getEntityStatusResponse objGetEntityStatusResponse;
		
		String requestXmlString = objLocationRequest.getXml();

		JSONObject jObject;

		try {

			resultString = WebServiceCall.getResponseWithWSRequest(requestXmlString,
					"getEntityStatus", false);
			
			jObject = new JSONObject(resultString);

			// A reply without objError, or with a field missing from it, raises a JSONException,
			// which the general catch below handles.
			JSONObject jErrorObject = jObject.getJSONObject("objError");

			clsError clsError = new clsError(jErrorObject.getInt("errorCode"),jErrorObject.getString("errorDescription"),jErrorObject.getBoolean("recordsComplete"));

			
			objGetEntityStatusResponse = new  getEntityStatusResponse(jObject , clsError);
			
			

		}  
		catch(SocketException e)
		{
			// A socket failure is reported with code 10000; every other exception, below, is
			// reported with code 0.
			clsError clsError = new clsError(10000,SharedVariables.globalContext.getString(R.string.data_fetch_msg),true);
			
			objGetEntityStatusResponse = new getEntityStatusResponse(null, clsError) ;
			// Both failure paths reset these shared flags the same way: syncInProgress becomes
			// false and doesSyncFailed becomes true.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			
		}catch (Exception e) {
			
			clsError clsError = new clsError(0,SharedVariables.globalContext.getString(R.string.something_wrong_server_down_sync),true);
			
			objGetEntityStatusResponse = new getEntityStatusResponse(null, clsError) ;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			e.printStackTrace();

			
		} 

		return objGetEntityStatusResponse;
	}


}
