/*
 * Builds the XML request body for fetching case–place links: the credentials' own XML followed by
 * two timestamp elements, all inside one root element.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasePlaceLinkInfoRequest 
{
 public clsCredentials objCredentials;
 public String lastDataBaseUpdatedTimestamp,currentSyncStartedTimeFromServer;
 
 public getCasePlaceLinkInfoRequest(clsCredentials objCredentials,
		  String lastDataBaseUpdatedTimestamp,String currentSyncStartedTimeFromServer)
 {
	 this.objCredentials = objCredentials;
	 this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
	 this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServer;
 }
 
 /**
  * Values are inserted as they are: a null timestamp becomes the text null through string
  * concatenation, and objCredentials must be non-null or getXml() throws.
  */
 public String getRequestXml(){
		String Xml;
		
		Xml = "<objGetCasePlaceLinkInfoRequest>" +  objCredentials.getXml() +
				"<lastDatabaseUpdatedTiemStamp>" + lastDataBaseUpdatedTimestamp + "</lastDatabaseUpdatedTiemStamp>" +
				"<currentSyncStartTimeStamp>" + currentSyncStartedTimeFromServer + "</currentSyncStartTimeStamp>" +
				"</objGetCasePlaceLinkInfoRequest>";
		
		return Xml;		
	}
 
}
