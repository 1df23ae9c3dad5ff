/*
 * Sends an add-person-address request through WebServiceCall and turns the JSON reply into an
 * addPersonAddressResponse. The reply's objError block is parsed first. Only error codes 1 or 2
 * lead to reading the per-address ID and timestamp array. Timeouts and all other exceptions become
 * a response with a locally built clsError and null arrays, so callers always receive a response
 * object instead of an exception.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddPersonAddress {
	
	public addPersonAddressResponse AddPersonAddressToServer(addPersonAddressRequest addPersonAddreq)
	{
		int[] intAddressIDsArray=null;
		clsError objError =null;
		String[] strAddressUpdatedTimestampArray=null;
		addPersonAddressResponse objAddPersonAddressRes;
		try
		{
			JSONObject jsonobjresponse = new JSONObject(WebServiceCall.getResponseWithWSRequest(addPersonAddreq.getRequestXml(), "addPersonAddress", false));
			JSONObject userjObj = jsonobjresponse.getJSONObject("objError");
			objError = new clsError(userjObj.getInt("errorCode"),userjObj.getString("errorDescription"),userjObj.getBoolean("recordsComplete"));
			// Codes 1 and 2 both carry address results; any other code leaves both arrays null in
			// the returned response.
			if(objError.errorCode == 1 || objError.errorCode==2){
				JSONArray objsArray = jsonobjresponse.getJSONArray("personAddressIDsArray");
				if(objsArray != null)
				{
					// Both arrays are sized from the same JSON array and filled in step, so ID i
					// pairs with timestamp i; a reply with 3 entries gives two arrays of length 3.
					intAddressIDsArray = new int[objsArray.length()];
					strAddressUpdatedTimestampArray = new String[objsArray.length()];
					for (int i=0;i< objsArray.length(); i++) {
							intAddressIDsArray[i] =  objsArray.getJSONObject(i).getInt("AddressID");
							strAddressUpdatedTimestampArray[i] =  objsArray.getJSONObject(i).getString("addressUpdatedTimestamp");
					}
				}
			}
			objAddPersonAddressRes = new addPersonAddressResponse(intAddressIDsArray, objError, strAddressUpdatedTimestampArray);
		} catch(SocketTimeoutException ste){
			// Code 10000 marks a socket timeout, kept apart from code 0, which the next handler
			// uses for any other failure.
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.err_msg_ste),true);
			objAddPersonAddressRes = new addPersonAddressResponse(null, objError, null);
			ste.printStackTrace();
		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.err_msg_common),true);
			objAddPersonAddressRes = new addPersonAddressResponse(null, objError, null);
			e.printStackTrace();
		}
		return objAddPersonAddressRes;
	}
	
}
