/*
 * Builds the XML body for fetching hours notes: the credentials XML, then the last database update
 * timestamp, then the current sync start time. Both strings are inserted exactly as given, with no
 * escaping.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getHoursNotesRequest {

	clsCredentials objCredentials;
	String lastDataBaseUpdatedTimestamp;
	public String currentSyncStartedTimeFromServer;
	
	public getHoursNotesRequest(clsCredentials objCredentialsTemp,String lastDataBaseUpdatedTimestampTemp,String currentSyncStartedTimeFromServerTemp){
		
		this.objCredentials = objCredentialsTemp;
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestampTemp;
		this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServerTemp;
	}
	
	public String getXml(){
		
		String xml = "";
		
		// The sync start time is written under the element name currentSyncStartTimestamp, and a
		// null string appears as the text null.
		xml = "<objGetHoursNotesRequest>" + 
			objCredentials.getXml() + 
			"<lastDataBaseUpdatedTimestamp>" + 
			lastDataBaseUpdatedTimestamp + 
			"</lastDataBaseUpdatedTimestamp>" + 
			"<currentSyncStartTimestamp>" + 
			currentSyncStartedTimeFromServer + 
			"</currentSyncStartTimestamp>" + 
			"</objGetHoursNotesRequest>";
	
		return xml;
		
	}
	
}
