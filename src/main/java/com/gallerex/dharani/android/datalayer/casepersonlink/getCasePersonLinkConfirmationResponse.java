/*
 * Holds a confirmation reply as given: an error object and the link as a raw JSONObject.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class getCasePersonLinkConfirmationResponse {
	public clsError objError;
	public JSONObject objCasePersonLink;

	public getCasePersonLinkConfirmationResponse(clsError objError, JSONObject objCasePersonLink) {
		this.objError = objError;
		this.objCasePersonLink = objCasePersonLink;
	}
}
