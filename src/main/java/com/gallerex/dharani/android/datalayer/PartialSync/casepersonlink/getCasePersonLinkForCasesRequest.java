/*
 * Builds the XML body for a case-person link request from three values kept by the constructor:
 * credentials, the case IDs and the highest link ID already stored locally. The web service class
 * in this package reads that body through getRequestXml.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getCasePersonLinkForCasesRequest {
	
	private clsCredentials objCredentials;
	private List<Integer> arrayOfCaseIDs;
	private Integer highestCasePersonLinkIDInLocalDB;
	
	public getCasePersonLinkForCasesRequest(clsCredentials objCredentialsIn, List<Integer> arrayOfCaseIDsIn, Integer highestCasePersonLinkIDInLocalDBIn)
	{
		objCredentials = objCredentialsIn;
		arrayOfCaseIDs = arrayOfCaseIDsIn;
		highestCasePersonLinkIDInLocalDB = highestCasePersonLinkIDInLocalDBIn;
	}
	
	/**
	 * Each case ID becomes its own string element, in list order. For IDs 5 and 9 with a highest
	 * ID of 42, the body holds <string>5</string><string>9</string> and then 42. An empty list
	 * gives an empty array element, and a null highest ID is written as the text null.
	 */
	String getRequestXml()
	{
		String requestXmlArray = "";
		for(int i = 0; i < arrayOfCaseIDs.size();i++){
			requestXmlArray = requestXmlArray + "<string>" + String.valueOf(arrayOfCaseIDs.get(i)) + "</string>"; 
		}
		String requestXml = "<objGetCasePersonLinkForCasesRequest>" + this.objCredentials.getXml() + "<CasePersonLinkCaseIDArray>" + requestXmlArray + "</CasePersonLinkCaseIDArray><highestCasePersonLinkIDInLocalDB>" + this.highestCasePersonLinkIDInLocalDB + "</highestCasePersonLinkIDInLocalDB></objGetCasePersonLinkForCasesRequest>"; 
		return requestXml;
	}

}
