/*
 * Result of one case-place link call. The array is filled by the caller only when errorCode is 1;
 * otherwise, or on a caught failure, it is null.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasePlaceLinkForCasesResponse {
	
	private clsError objError;
	private JSONArray casePlaceLinkArray;
	
	public getCasePlaceLinkForCasesResponse(clsError objErrorIn,JSONArray casePlaceLinkArrayIn)
	{
		objError = objErrorIn;
		casePlaceLinkArray = casePlaceLinkArrayIn;
	}
	
	public JSONArray getCasePlaceLinkArray()
	{
		return casePlaceLinkArray;
	}

	public clsError getObjError() {
		return objError;
	}
}
