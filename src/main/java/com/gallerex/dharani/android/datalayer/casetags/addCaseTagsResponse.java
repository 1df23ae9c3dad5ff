/*
 * Holds a reply to an add-case-tags request: an error object plus one array of case-tag IDs and
 * one of updated-timestamp strings, stored exactly as passed.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.datalayer.clsError;

public class addCaseTagsResponse {
	public clsError objError;
	public int[] caseTagIDsArray;
	public String[] caseTagUpdatedTimestamp;
	public addCaseTagsResponse(int[] caseTagIDsArray,clsError objError,String[] caseTagUpdatedTimestamp){
		this.objError=objError;
		this.caseTagIDsArray=caseTagIDsArray;	
		this.caseTagUpdatedTimestamp=caseTagUpdatedTimestamp;
	}

}
