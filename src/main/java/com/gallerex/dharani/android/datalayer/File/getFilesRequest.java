/*
 * Builds the XML body for the getFiles web-service call from the credentials and two timestamp
 * strings supplied by the caller; wsGetFiles sends the result.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFilesRequest 
{
	public String lastDataBaseUpdatedTimestamp;
	public clsCredentials objCredentials;
	public String currentSyncStartedTimeFromServer;

	public getFilesRequest(clsCredentials cred, String dateStr, String serverDateStr)
	{
		objCredentials = cred;
		lastDataBaseUpdatedTimestamp = dateStr;
        currentSyncStartedTimeFromServer = serverDateStr;
	}
	
	/**
	 * Both timestamp strings are inserted exactly as given, with no conversion. A null field
	 * becomes the text "null" through string concatenation.
	 */
	public String getRequestXml()
	{
		String xmlString = "<objGetFileRequest>" +

                            objCredentials.getXml() +

							"<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>" +
                            "<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>" +
							"</objGetFileRequest>";
		
		// Prints the two timestamps, without the credentials, to standard output.
		System.out.println("getFiles lastDataBaseUpdatedTimestamp " + lastDataBaseUpdatedTimestamp + " currentSyncStartTimestamp " + currentSyncStartedTimeFromServer);
		
		return xmlString;
	
	}
	
}
