/*
 * Holds the result of an update-links call: an error object and two arrays, kept by reference
 * exactly as passed in.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateCasePersonsCasesLinkResponse {
	public clsError objError;
	public int casePersonCaseLinkIDsArray[];
	public String casePersonUpdatedTimestamp[];
	
	
	public updateCasePersonsCasesLinkResponse(clsError objError, int casePersonCaseLinkIDsArray[], 
							   String casePersonUpdatedTimestamp[]) {
		this.objError = objError;
		this.casePersonCaseLinkIDsArray = casePersonCaseLinkIDsArray;
		this.casePersonUpdatedTimestamp = casePersonUpdatedTimestamp;
	}

}
