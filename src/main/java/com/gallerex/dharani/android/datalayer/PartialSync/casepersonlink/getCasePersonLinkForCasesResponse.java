/*
 * Holds the outcome of one case-person link call: the error object and the link array. The web
 * service caller leaves the array null unless errorCode is 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasePersonLinkForCasesResponse {
	
	private clsError objError;
	private JSONArray casePersonLinkArray;
	
	public getCasePersonLinkForCasesResponse(clsError objErrorIn,JSONArray casePersonLinkArrayIn)
	{
		objError = objErrorIn;
		casePersonLinkArray = casePersonLinkArrayIn;
	}
	
	public JSONArray getCasePersonArray()
	{
		return casePersonLinkArray;
	}
	
	public clsError getObjError() {
		return objError;
	}

}
