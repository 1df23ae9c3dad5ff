/*
 * Sends a case tag request to the GetCaseTagsForCases service and wraps the JSON reply in a
 * response object. The objError block is parsed first, and the tag array is read from the
 * arrayOfCaseTags key only when errorCode is 1. On a caught exception the method prints the stack
 * trace, marks the shared sync as stopped and failed, and returns a locally made error instead.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casetags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCaseTagsForCases {

	public getCaseTagsForCaseResponse getCaseTagsForCases (getCaseTagsForCaseRequest objRequest) {
		String webServiceName = "GetCaseTagsForCases";
		String responseString;
		getCaseTagsForCaseResponse obj;

		clsError objError;
		JSONArray caseTagsArray = null;
		try {
			responseString = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), webServiceName, false);
			// The reply is parsed without a null check. Whatever this parse or the key reads throw
			// lands in the generic catch with code 0.
			JSONObject objResponse = new JSONObject(responseString);
			JSONObject objErrorResponse = objResponse.getJSONObject("objError");
			objError = new clsError(objErrorResponse.getInt("errorCode"), objErrorResponse.getString("errorDescription"), objErrorResponse.getBoolean("recordsComplete"));		
			if(objError.errorCode == 1) {
				new BLCommonOperations();
				// optJSONArray returns null when the key is absent or holds no array, so callers
				// must still test caseTagsArray after a success.
				caseTagsArray = objResponse.optJSONArray("arrayOfCaseTags");
			} 
			obj = new getCaseTagsForCaseResponse(objError,caseTagsArray);
		} catch(SocketTimeoutException e){
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			clsError objErrorTimeOut = new clsError(10000,SharedVariables.globalContext.getString(R.string.sync_error_timeout_exception),true);
			obj = new getCaseTagsForCaseResponse(objErrorTimeOut,caseTagsArray);
		}catch (Exception e) {
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			clsError objErrorDefault = new clsError(0,SharedVariables.globalContext.getString(R.string.sync_error_unknown_error),true);
			obj = new getCaseTagsForCaseResponse(objErrorDefault,caseTagsArray);
		}
		
		return obj;
	}
}
