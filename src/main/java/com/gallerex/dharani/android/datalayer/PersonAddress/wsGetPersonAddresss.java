/*
 * Fetches a person's addresses through the "getPersonAddresss" call and wraps the raw JSON address
 * array, together with the parsed clsError, in a getPersonAddressesResponse. Exceptions do not
 * propagate. They become a response carrying code 10000 for a timeout or code 0 otherwise.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetPersonAddresss {
	
	public getPersonAddressesResponse getPersonAddressFromServer(getPersonAddressesRequest getPersonAddressReq)
	{
		getPersonAddressesResponse objgetPersonAddresssRequest = null;
		JSONArray jsonObjArray=null;
		try{
			
			JSONObject jsonobjresponse = new JSONObject(WebServiceCall.getResponseWithWSRequest(getPersonAddressReq.getRequestXml(), "getPersonAddresss", false));
			JSONObject userjObj = jsonobjresponse.getJSONObject("objError");
			clsError objError = new clsError(userjObj.getInt("errorCode"),userjObj.getString("errorDescription"),userjObj.getBoolean("recordsComplete"));
			// Only code 1 reads the array. optJSONArray yields null instead of throwing when the
			// key is absent, so the response can hold a null array even on success.
			if(objError.errorCode == 1){
				jsonObjArray= jsonobjresponse.optJSONArray("personAddressArray");
			}
			objgetPersonAddresssRequest = new getPersonAddressesResponse(jsonObjArray,objError);
			
			
		} catch(SocketTimeoutException ste){
			// A timeout maps to code 10000 with recordsComplete set to true.
			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.err_msg_ste),true);
			objgetPersonAddresssRequest = new getPersonAddressesResponse(jsonObjArray,objError);
		} catch (Exception e) {
			clsError objError = new clsError(0, SharedVariables.globalContext.getString(R.string.err_msg_common),true);
			objgetPersonAddresssRequest = new getPersonAddressesResponse(jsonObjArray,objError);
			e.printStackTrace();
		}
		return objgetPersonAddresssRequest;
	}

}
