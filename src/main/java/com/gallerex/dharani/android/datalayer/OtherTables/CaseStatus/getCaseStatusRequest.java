/*
 * Holds the last sync timestamp and the credentials for the getCaseStatus web-service call and
 * renders them as an XML fragment. wsGetCaseStatus passes the output of getXml to WebServiceCall.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCaseStatusRequest {
	public String lastDataBaseUpdatedTimestamp;
	public clsCredentials objCredentials;
	/**
	 * @param lastDataBaseUpdatedTimestamp
	 * @param objCredentials
	 */
	public getCaseStatusRequest(String lastDataBaseUpdatedTimestamp,clsCredentials objCredentials) {
		
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		
		this.objCredentials = objCredentials;
	}
	
	/**
	 * @return XML for getCaseStatusRequest for webservice call
	 */
	public String getXml()
	{
		String xml;
		
		xml = "<objGetCaseStatusRequest>";
		
		// objCredentials must be non-null or this line throws NullPointerException. The timestamp
		// is appended as-is, so a null value becomes the text null.
		xml = xml + objCredentials.getXml();
		
		xml = xml + "<lastDataBaseUpdatedTimestamp>" + lastDataBaseUpdatedTimestamp + "</lastDataBaseUpdatedTimestamp>";
		
		xml = xml + "</objGetCaseStatusRequest>";
		
		return xml;
	}
}
