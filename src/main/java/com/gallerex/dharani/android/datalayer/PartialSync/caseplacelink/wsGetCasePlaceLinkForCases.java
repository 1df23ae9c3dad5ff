/*
 * Calls the getCasePlaceLinkForCases service with a request's XML and wraps the JSON reply in a
 * response object. The reply's objError block decides the outcome: the link array is read only
 * when errorCode is 1. A null reply, a timeout or any other exception is turned into a locally
 * made error. Each path that returns builds a response object, so callers can check getObjError
 * instead of testing for null.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCasePlaceLinkForCases {
	
	public getCasePlaceLinkForCasesResponse getCasePlaceLinkForCases (getCasePlaceLinkForCasesRequest objRequest) {
		
		String webServiceName = "getCasePlaceLinkForCases";
		boolean isAscSort = false;
		String responseString = null;
		getCasePlaceLinkForCasesResponse obj;
		JSONArray casePlaceLinkArray = null;

		try {
			responseString = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), webServiceName, isAscSort);
			if(responseString != null){
				JSONObject objResponse = new JSONObject(responseString);
				JSONObject objErrorResponse = objResponse.getJSONObject("objError");
				clsError objError = new clsError(objErrorResponse.getInt("errorCode"), objErrorResponse.getString("errorDescription"), objErrorResponse.getBoolean("recordsComplete"));
				// Any errorCode other than 1 keeps the array null. optJSONArray also yields null
				// when the key is missing.
				if(objError.errorCode == 1){
					casePlaceLinkArray = objResponse.optJSONArray("casePlaceLinkArray");
				}
				obj = new getCasePlaceLinkForCasesResponse(objError,casePlaceLinkArray);
			} else {
				clsError objErrorToReturn = new clsError(0,SharedVariables.globalContext.getString(R.string.sync_error_unknown_error),true);
				obj = new getCasePlaceLinkForCasesResponse(objErrorToReturn,null);
			}
		} catch(SocketTimeoutException e) {
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
			clsError objErrorToReturn = new clsError(10000,SharedVariables.globalContext.getString(R.string.sync_error_timeout_exception),true);
			obj = new getCasePlaceLinkForCasesResponse(objErrorToReturn,casePlaceLinkArray);
		} catch (Exception e) {
			clsError objErrorToReturn = new clsError(0,SharedVariables.globalContext.getString(R.string.sync_error_unknown_error),true);
			obj = new getCasePlaceLinkForCasesResponse(objErrorToReturn,casePlaceLinkArray);
			e.printStackTrace();
			SharedVariables.syncInProgress = false;
    		SharedVariables.doesSyncFailed = true;
		}
		
		return obj;
	}

}
