/*
 * Posts an add-taxes request's XML to the "addTaxes" web-service operation and parses the JSON
 * reply into an addTaxesResponse. The reply's objError becomes a clsError. Only for code 1 or 2
 * are the entries of taxIDs_dateUpdatedArray read, into two parallel arrays of tax IDs and updated
 * timestamps. No exception leaves the method: a timeout gives code 10000 and any other failure
 * gives code 0, each returned with whatever arrays were built before the failure.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddTaxes {
	public addTaxesResponse addTaxes (addTaxesRequest objAddTaxesRequest){
		
		addTaxesResponse objClsTaxResponse = null;
		clsError objError = null;
		//Webservice call is made with the request xml and  response data is typecasted into JSON object
		String addTaxesPam_Response="";
		int[] localArrayOfTaxIDs_Pam = null;
		String[] arrayOfTaxesDateUpdated_Pam = null;
		
		try{			
			addTaxesPam_Response = WebServiceCall.getResponseWithWSRequest(objAddTaxesRequest.getXml(), "addTaxes",false);
			
			//Object instantiation for the response json
			JSONObject response = new JSONObject(addTaxesPam_Response);
			
			JSONObject jsonObject = response.getJSONObject("objError");
			objError = new clsError(jsonObject.getInt("errorCode"), jsonObject.getString("errorDescription"), jsonObject.getBoolean("recordsComplete"));
			
			if(objError.errorCode == 1 || objError.errorCode == 2){ // Success or partial success, the response may carry generated IDs
				// getJSONArray throws when the array is missing, so a code 1 or 2 reply without it
				// ends in the code 0 branch.
				JSONArray arrayOfTaxIDs_Pam = response.getJSONArray("taxIDs_dateUpdatedArray");
				
				if(arrayOfTaxIDs_Pam != null){
					localArrayOfTaxIDs_Pam = new int[arrayOfTaxIDs_Pam.length()];
					
					arrayOfTaxesDateUpdated_Pam = new String[arrayOfTaxIDs_Pam.length()];
					for (int i = 0; i < arrayOfTaxIDs_Pam.length(); i++) {
						// Index i of both arrays comes from the same entry; an entry with taxID 12
						// puts 12 at that index of the ID array.
						localArrayOfTaxIDs_Pam[i] = arrayOfTaxIDs_Pam.getJSONObject(i).getInt("taxID");
						arrayOfTaxesDateUpdated_Pam[i]= arrayOfTaxIDs_Pam.getJSONObject(i).getString("taxUpdatedTimestamp");
					}
					
				}
				
			}
			
			
			objClsTaxResponse = new addTaxesResponse(objError, localArrayOfTaxIDs_Pam, arrayOfTaxesDateUpdated_Pam);
			
		}//try ends here
		
		catch(SocketTimeoutException socketTimeout){
			socketTimeout.printStackTrace();
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error),true);
			objClsTaxResponse = new addTaxesResponse(objError, localArrayOfTaxIDs_Pam, arrayOfTaxesDateUpdated_Pam);
		}
		catch (Exception e) {
			e.printStackTrace();
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.unable_to_establish_connectionerror), true);
			objClsTaxResponse = new addTaxesResponse(objError, localArrayOfTaxIDs_Pam, arrayOfTaxesDateUpdated_Pam);
			
		}
		return objClsTaxResponse;
	}//add returning variable ends here
}//class ends here
