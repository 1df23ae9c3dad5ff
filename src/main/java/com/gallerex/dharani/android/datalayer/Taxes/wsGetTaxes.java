/*
 * Fetches taxes from the "getTaxes" web-service operation and turns the JSON reply into clsTaxes
 * objects inside a getTaxesResponse. Taxes are parsed only when objError's code is 1 and
 * taxesArray holds at least one entry; otherwise the list stays null. On any exception the method
 * sets SharedVariables.syncInProgress to false and doesSyncFailed to true. It then returns code
 * 10000 for a timeout or code 0 otherwise.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetTaxes 
{
	public getTaxesResponse getTaxes(getTaxesRequest objGetTaxesRequest) 
	{
		getTaxesResponse objGetTaxesResponse = null;
		clsError objError =null;
		ArrayList<clsTaxes> objsTaxes_GetResponsePam = null; 
		JSONObject jsonObjFrontError = null;

		try 
		{
			//Webservice call is made with the request xml and  response data is stored in the String returnResponse_GetAllTaxes
			String returnResponse_GetAllTaxes = WebServiceCall.getResponseWithWSRequest(objGetTaxesRequest.getXml(), "getTaxes", false);

			//Object instantiation for the response json
			JSONObject responseJSON_GetTaxes = new JSONObject(returnResponse_GetAllTaxes);
			
			jsonObjFrontError = responseJSON_GetTaxes.getJSONObject("objError");
			// getJSONObject throws when objError is missing, which also lands in the code 0
			// branch.
			objError = new clsError(jsonObjFrontError.getInt("errorCode"), jsonObjFrontError.getString("errorDescription"),jsonObjFrontError.getBoolean("recordsComplete"));
			
			if(objError.errorCode == 1)
			{
				BLCommonOperations objBLCommonOperations = new BLCommonOperations();
				// optJSONArray returns null when taxesArray is absent, so a reply without it
				// succeeds with a null list rather than failing.
				JSONArray arrayOfTaxes_FrontEnd = responseJSON_GetTaxes.optJSONArray("taxesArray");

				if(arrayOfTaxes_FrontEnd != null && arrayOfTaxes_FrontEnd.length()>0)
				{
					objsTaxes_GetResponsePam = new ArrayList<clsTaxes>();
					for (int indx = 0; indx < arrayOfTaxes_FrontEnd.length(); indx++) 
					{
						JSONObject objTaxes_Indx = arrayOfTaxes_FrontEnd.getJSONObject(indx);
						// The local id is 0L, so clsTaxesDao leaves _id unbound on insert.
						// taxPercent arrives as a string and is parsed, so "7.5" becomes 7.5,
						// while a non-numeric value throws and sends the call to the code 0
						// branch.
						clsTaxes objTax = new clsTaxes(0L, objTaxes_Indx.getInt("taxID") , objTaxes_Indx.getString("taxName"), Double.parseDouble(objTaxes_Indx.getString("taxPercent")), 
								objBLCommonOperations.convertStringToDate(objTaxes_Indx.getString("taxAddedTimestamp")),objBLCommonOperations.convertStringToDate(objTaxes_Indx.getString("taxUpdatedTimestamp")));
						objsTaxes_GetResponsePam.add(objTax);
					}//close the for loop
				}//close the if loop
			}//close if error code = 1			
			objGetTaxesResponse =  new getTaxesResponse(objError, objsTaxes_GetResponsePam);
		}//close try
		catch(SocketTimeoutException socketTimeout){
			// Clears the in-progress flag and marks the sync as failed before building the error
			// response.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			socketTimeout.printStackTrace();
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error),true);
			objGetTaxesResponse = new getTaxesResponse(objError, objsTaxes_GetResponsePam);
		}
		catch (Exception objException) 
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			objException.printStackTrace();
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.unable_to_establish_connectionerror), true);
			objGetTaxesResponse = new getTaxesResponse(objError, objsTaxes_GetResponsePam);
		}//catch ends here

		return objGetTaxesResponse;

	}//getTaxes() returing variable ends here
}
