/*
 * Builds the XML that asks for confirmation of one case-person link, with the credentials XML
 * placed before the link's confirmation XML inside objCasePersonLinkConfirmationRequest.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasePersonLinkConfirmationRequest {
	public clsCredentials objClsCredentials;
	public ClsCasePersons_CasesLink objCasePersonLink;
	/**
	 * Kept at 23 characters, the tag length limit that older Android releases enforce in
	 * Log.isLoggable.
	 */
	public static final String TAG = "getCsePrsnLinkConfrmReq";
	
	public getCasePersonLinkConfirmationRequest(clsCredentials objClsCredentials, 
											ClsCasePersons_CasesLink objCasePersonLink) {
		this.objClsCredentials = objClsCredentials;
		this.objCasePersonLink = objCasePersonLink;
	}
	
	public String getRequestXml() {
		// Both fields must be non-null when this runs, or the XML calls throw.
		String requestXmlStr =  "<objCasePersonLinkConfirmationRequest>" + 
								this.objClsCredentials.getXml() +
								this.objCasePersonLink.getConfirmationXml() +
								"</objCasePersonLinkConfirmationRequest>";
		
		// Logs only the request length, never its content.
		Log.e(TAG, "requestXmlStr length "+requestXmlStr.length());
		return requestXmlStr;
	}
}
