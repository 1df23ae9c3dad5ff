/*
 * Holds the credentials and two sync timestamps for an activities fetch, and renders them as the
 * XML body sent to the web service.
 */
package com.gallerex.dharani.android.datalayer.Activities;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getActivitiesRequest {

	public clsCredentials objCredentials;
	public String activitiesTblHighestTimestamp;
	public String currentSyncStartTimestamp;
	
	public getActivitiesRequest(clsCredentials objCredentials, String activitiesTblHighestTimestamp, String currentSyncStartTimestamp)
{
		this.objCredentials = objCredentials;
		this.activitiesTblHighestTimestamp = activitiesTblHighestTimestamp;
		this.currentSyncStartTimestamp = currentSyncStartTimestamp;
	}
	
	/**
	 * Places the credentials XML before the two timestamp elements; a null timestamp becomes the
	 * text null inside its element, and null credentials throw.
	 */
	public String getXml()
	{

		String xmlString ;

		xmlString =   "<objGetActivitiesRequest>";
		xmlString += objCredentials.getXml();
		xmlString += "<activitiesTblHighestTimestamp>" + activitiesTblHighestTimestamp + "</activitiesTblHighestTimestamp>";
		xmlString += "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>";
		xmlString += "</objGetActivitiesRequest>";

		return xmlString;
	}
}
