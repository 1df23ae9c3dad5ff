/*
 * Builds the XML body for the getHoursSpent web call: the caller's credentials, followed by the
 * last local database update time and the sync start time taken from the server, both passed in as
 * ready-made strings.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getHoursSpentRequest
{
	private clsCredentials objClsCredentials;
	
	private String lastDataBaseUpdatedTimestamp;
	
	private String currentSyncStartedTimeFromServer;
	
	public getHoursSpentRequest(clsCredentials objClsCredentials,String lastDataBaseUpdatedTimestamp,String currentSyncStartedTimeFromServer)
	{
		this.objClsCredentials=objClsCredentials;
		this.lastDataBaseUpdatedTimestamp=lastDataBaseUpdatedTimestamp;
		this.currentSyncStartedTimeFromServer=currentSyncStartedTimeFromServer;
	}
	
	public String getXml()
	{
		String Xml,RequestString;
		Xml="<objGetHoursSpentRequest>";
		// The credentials' own XML is inserted as returned by clsCredentials.getXml.
		Xml+=objClsCredentials.getXml();
		Xml+="<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>";
		// The value held in currentSyncStartedTimeFromServer is sent under the element name
		// currentSyncStartTimestamp.
		Xml+="<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>";
		Xml+="</objGetHoursSpentRequest>";
		
		RequestString=Xml;
		return RequestString;
	}
}
