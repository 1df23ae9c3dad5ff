/*
 * Sends a case-person link request to the getCasePersonLinkForCases service and turns the JSON
 * reply into a response object. The objError block is read first, and the link array is taken only
 * when its errorCode is 1. Caught failures produce a response carrying a locally made error and
 * also mark the shared sync state as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCasePersonLinkForCases {
	
	public getCasePersonLinkForCasesResponse getCasePersonLinkForCases (getCasePersonLinkForCasesRequest objRequest) {
		
		String webServiceName = "getCasePersonLinkForCases";
		boolean isAscSort = false;
		String responseString = null;
		getCasePersonLinkForCasesResponse obj = null;
		JSONArray casePersonLinkArray = null;

		try {
			responseString = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), webServiceName, isAscSort);
			// A null reply builds nothing, so obj stays null and the caller receives null.
			if(responseString != null){
				JSONObject objResponse = new JSONObject(responseString);
				JSONObject objErrorResponse = objResponse.getJSONObject("objError");
				// getInt, getString and getBoolean throw if a key is missing or has the wrong
				// type, which sends control to the generic catch below.
				clsError objError = new clsError(objErrorResponse.getInt("errorCode"), objErrorResponse.getString("errorDescription"), objErrorResponse.getBoolean("recordsComplete"));
				if(objError.errorCode == 1){
					// optJSONArray gives null when the key is absent or is not an array, so a
					// success can still carry a null array.
					casePersonLinkArray = objResponse.optJSONArray("casePersonLinkArray");
				}
				obj = new getCasePersonLinkForCasesResponse(objError,casePersonLinkArray);
			} 
		} catch(SocketTimeoutException e) {
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
			clsError objErrorToReturn = new clsError(10000,SharedVariables.globalContext.getString(R.string.sync_error_timeout_exception),true);
			obj = new getCasePersonLinkForCasesResponse(objErrorToReturn,casePersonLinkArray);
		} catch (Exception e) {
			clsError objErrorToReturn = new clsError(0,SharedVariables.globalContext.getString(R.string.sync_error_unknown_error),true);
			obj = new getCasePersonLinkForCasesResponse(objErrorToReturn,casePersonLinkArray);
			e.printStackTrace();
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
		}
		
		return obj;
	}

}
