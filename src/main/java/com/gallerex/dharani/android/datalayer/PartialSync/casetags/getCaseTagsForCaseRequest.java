/*
 * Builds the XML body for a case tag request from stored credentials, case IDs and the highest tag
 * ID held locally. getRequestXml is package-private and also writes a log line on each call.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casetags;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getCaseTagsForCaseRequest {

	private clsCredentials objCredentials;
	private List<Integer> arrayOfCaseIDs;
	private Integer highestCaseTagIDInLocalDB;
	
	public getCaseTagsForCaseRequest(clsCredentials objCredentialsIn, List<Integer> arrayOfCaseIDsIn, Integer highestCaseTagIDInLocalDBIn){
		objCredentials = objCredentialsIn;
		arrayOfCaseIDs = arrayOfCaseIDsIn;
		highestCaseTagIDInLocalDB = highestCaseTagIDInLocalDBIn;
	}
	
	/**
	 * For IDs 4 and 8 with a highest tag ID of 20, the array part is
	 * <string>4</string><string>8</string>. The list must be non-null, and an empty list gives an
	 * empty arrayOfCaseIDs element. The log line uses the error level and leaves out the outer
	 * wrapping element.
	 */
	String getRequestXml ()
	{
		String requestXmlArray = "";
		for(int i = 0; i < arrayOfCaseIDs.size();i++){
			requestXmlArray = requestXmlArray + "<string>" + String.valueOf(arrayOfCaseIDs.get(i)) + "</string>"; 
		}
		String xmlString = "<getCaseTagsForCasesRequestObj>" + this.objCredentials.getXml() + "<arrayOfCaseIDs>" + requestXmlArray + "</arrayOfCaseIDs><highestCaseTagIDInLocalDB>" + this.highestCaseTagIDInLocalDB + "</highestCaseTagIDInLocalDB></getCaseTagsForCasesRequestObj>"; 
		// Credentials are left out of the log
		Log.e("getCaseTagsRequest", "getCaseTagsForCaseRequest xmlString" + "<arrayOfCaseIDs>" + requestXmlArray + "</arrayOfCaseIDs><highestCaseTagIDInLocalDB>" + this.highestCaseTagIDInLocalDB + "</highestCaseTagIDInLocalDB>");
		return xmlString;
	}
}
