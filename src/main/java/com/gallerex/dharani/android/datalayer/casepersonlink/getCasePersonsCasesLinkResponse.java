/*
 * Holds a fetch-links reply: an error object and the links as a raw JSONArray.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasePersonsCasesLinkResponse {

	public clsError objError;
	public JSONArray casePersonsCaseLinkArray;
	
	/**
	 * Takes the array first and the error second, the reverse of the field order.
	 */
	public getCasePersonsCasesLinkResponse(JSONArray casePersonsCaseLinkArray, clsError objError) {
		this.objError = objError;
		this.casePersonsCaseLinkArray = casePersonsCaseLinkArray;
	}
}
