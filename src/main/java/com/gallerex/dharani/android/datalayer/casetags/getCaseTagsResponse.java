/*
 * Holds the outcome of a GetCaseTags call: the error or status object, and the raw JSON array of
 * case tags, which wsGetCaseTags fills only when errorCode is 1 and otherwise leaves null.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCaseTagsResponse {
	public clsError objError;
	public JSONArray caseTagsArray;

	public getCaseTagsResponse(clsError objError1, JSONArray caseTagsArray1)
	{
		this.objError=objError1;
		this.caseTagsArray=caseTagsArray1;
	}
}
