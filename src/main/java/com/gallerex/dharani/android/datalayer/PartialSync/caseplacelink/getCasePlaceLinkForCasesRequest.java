/*
 * Builds the XML body for a case-place link request from the stored credentials, the case IDs and
 * the highest place link ID held locally. The web service class in this package is the caller of
 * getRequestXml.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getCasePlaceLinkForCasesRequest {
	
	private clsCredentials objCredentials;
	private List<Integer> arrayOfCaseIDs;
	private Integer highestCasePlaceLinkIDInLocalDB;
	
	public getCasePlaceLinkForCasesRequest(clsCredentials objCredentialsIn, List<Integer> arrayOfCaseIDsIn, Integer highestCasePlaceLinkIDInLocalDBIn)
	{
		objCredentials = objCredentialsIn;
		arrayOfCaseIDs = arrayOfCaseIDsIn;
		highestCasePlaceLinkIDInLocalDB = highestCasePlaceLinkIDInLocalDBIn;
	}
	
	/**
	 * IDs are written one string element each, in list order. For IDs 3 and 7 with a highest ID of
	 * 10, the array part reads <string>3</string><string>7</string>. An empty list leaves the
	 * array element empty, and a null highest ID is written as null.
	 */
	String getRequestXml()
	{
		String requestXmlArray = "";
		for(int i = 0; i < arrayOfCaseIDs.size();i++){
			requestXmlArray = requestXmlArray + "<string>" + String.valueOf(arrayOfCaseIDs.get(i)) + "</string>"; 
		}
		String requestXml = "<objCasePlaceLinkForCasesRequest>" + this.objCredentials.getXml() + "<CasePlaceLinkCaseIDArray>" + requestXmlArray + "</CasePlaceLinkCaseIDArray><highestCasePlaceLinkIDInLocalDB>" + this.highestCasePlaceLinkIDInLocalDB + "</highestCasePlaceLinkIDInLocalDB></objCasePlaceLinkForCasesRequest>"; 
		return requestXml;
	}

}
