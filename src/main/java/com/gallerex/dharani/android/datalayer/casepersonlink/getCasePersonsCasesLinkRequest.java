/*
 * Builds the XML that asks for case-person links changed since a given time. It carries
 * credentials, the last local update time and the sync start time.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasePersonsCasesLinkRequest {
	
	public clsCredentials objCredentials;
	public String lastDataBaseUpdatedTimestamp;
	public String currentSyncStartedTimeFromServer;
	public getCasePersonsCasesLinkRequest(clsCredentials objCredentials, String lastDataBaseUpdatedTimestamp, String currentSyncStartedTimeFromServer) {
		this.objCredentials = objCredentials;
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServer;
	}
	
	public String getRequestXml() {
		// Both timestamps are inserted as given, so a null becomes the text null and an empty
		// string gives an empty element; element names are sent exactly as spelled.
		String xmlString = 	"<objGetCasePersonLinkInfoRequest>"+
				this.objCredentials.getXml()+
				"<lastDatabaseUpdatedTiemStamp>" +this.lastDataBaseUpdatedTimestamp+ "</lastDatabaseUpdatedTiemStamp>" +
				"<currentSyncStartTimeStamp>"+this.currentSyncStartedTimeFromServer+"</currentSyncStartTimeStamp>" +
				"</objGetCasePersonLinkInfoRequest>";

		// Prints only the size of the request.
		System.out.println("xmlString length "+xmlString.length());
		return xmlString;
	}
}
