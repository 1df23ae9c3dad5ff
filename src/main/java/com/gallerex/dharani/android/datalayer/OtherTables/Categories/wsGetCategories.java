/*
 * Calls the getCategories web service with the request XML, reads the objError block from the JSON
 * reply, and wraps both in a getCategoriesResponse. Any failure still yields a response object,
 * which carries a local error, and marks the shared sync state as failed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetCategories {

	private final String SOAP_ACTION = "http://tempuri.org/getCategories";
	
	
	public wsGetCategories()
	{
		
	}
	
	public getCategoriesResponse getCategories(getCategoriesRequest objGetCategoriesRequest)
	{
		getCategoriesResponse getCategoriesResponse;
		String receivedSoapResult = "";
		try
		{
			receivedSoapResult = WebServiceCall.getResponseWithWSRequest(objGetCategoriesRequest.getXml(), "getCategories",false);
			JSONObject responseJSON = new JSONObject(receivedSoapResult);
	        // A reply without objError, or with a missing field in it, throws JSONException and
	        // goes to the generic handler below.
	        JSONObject receivedSoapResultJSONObject = responseJSON.getJSONObject("objError");
	        clsError objError = new clsError(receivedSoapResultJSONObject.getInt("errorCode"),receivedSoapResultJSONObject.getString("errorDescription"),receivedSoapResultJSONObject.getBoolean("recordsComplete"));
	        getCategoriesResponse = new getCategoriesResponse(responseJSON,objError);
		}
		catch(SocketException e)
		{
			// Socket failures get code 10000 with the no-connection message and a null body, so
			// the category list stays null.
			getCategoriesResponse = new getCategoriesResponse(null,new clsError(10000,SharedVariables.globalContext.getString(R.string.internet_not_connected),true));
			e.printStackTrace();
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		catch(Exception e)
		{
			// Any other failure gets code 0.
			getCategoriesResponse = new getCategoriesResponse(null,new clsError(0,SharedVariables.globalContext.getString(R.string.service_response_null),true));
			e.printStackTrace();
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		return getCategoriesResponse;
	}
}
