/*
 * Sends an update-person-address request and converts the JSON reply into an
 * updatePersonAddressResponse, parsing it the same way as the add call. objError is read first.
 * The address ID and timestamp array is read only for error codes 1 or 2. Any exception, a timeout
 * included, is caught and turned into a response with a locally built error and null arrays, so a
 * response is returned in every case.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdatePersonAddress {
	
	public updatePersonAddressResponse updatePersonAddressToServer(updatePersonAddressRequest updatePersonAddressreq)
	{
		int[] intAddressIDsArray=null;
		clsError objError =null;
		String[] strAddressUpdatedTimestampArray=null;
		updatePersonAddressResponse objUpdatePersonAddressRes;
		try
		{
			JSONObject jsonobjresponse = new JSONObject(WebServiceCall.getResponseWithWSRequest(updatePersonAddressreq.getRequestXml(), "updatePersonAddress", false));
			JSONObject userjObj = jsonobjresponse.getJSONObject("objError");
			objError = new clsError(userjObj.getInt("errorCode"),userjObj.getString("errorDescription"),userjObj.getBoolean("recordsComplete"));
			// For any other code the response is still built with the server's error, but both
			// arrays stay null.
			if(objError.errorCode == 1 || objError.errorCode==2){
				JSONArray objsArray = jsonobjresponse.getJSONArray("personAddressIDsArray");
				if(objsArray != null)
				{
					// Each element must contain both AddressID and addressUpdatedTimestamp; if
					// either is missing, getInt or getString throws and the general catch replaces
					// the whole result with code 0.
					intAddressIDsArray = new int[objsArray.length()];
					strAddressUpdatedTimestampArray = new String[objsArray.length()];
					for (int i=0;i< objsArray.length(); i++) {
							intAddressIDsArray[i] =  objsArray.getJSONObject(i).getInt("AddressID");
							strAddressUpdatedTimestampArray[i] =  objsArray.getJSONObject(i).getString("addressUpdatedTimestamp");
					}
				}
			}
			objUpdatePersonAddressRes = new updatePersonAddressResponse(intAddressIDsArray, objError, strAddressUpdatedTimestampArray);
		}catch(SocketTimeoutException ste){
			// 10000 flags a timeout; 0 in the next handler flags everything else.
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.err_msg_ste),true);
			objUpdatePersonAddressRes = new updatePersonAddressResponse(null,objError,null);
			ste.printStackTrace();
		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.err_msg_common),true);
			objUpdatePersonAddressRes = new updatePersonAddressResponse(null, objError, null);
			e.printStackTrace();
		}
		return objUpdatePersonAddressRes;
	}

}
