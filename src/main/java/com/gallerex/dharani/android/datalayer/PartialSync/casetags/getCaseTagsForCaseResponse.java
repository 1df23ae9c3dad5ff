/*
 * Tag result exposed as public fields: the error object and a tag array that is null unless
 * errorCode is 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casetags;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCaseTagsForCaseResponse {

	public clsError objError;
	public JSONArray caseTagsArray;
	
	public getCaseTagsForCaseResponse(clsError objErrorIn, JSONArray caseTagsArrayIn){
		objError = objErrorIn;
		caseTagsArray = caseTagsArrayIn;
	}
}
