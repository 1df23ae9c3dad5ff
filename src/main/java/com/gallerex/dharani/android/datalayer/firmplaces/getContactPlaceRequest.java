/*
 * Builds the GetContactPlace request XML, which carries credentials and two timestamp strings: the
 * last local database update and the current sync start.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getContactPlaceRequest {
	public clsCredentials objCredentials;
	public String lastDatabaseUpdatedTiemStamp;
	public String currentSyncStartedTimeFromServer;

	public getContactPlaceRequest(clsCredentials objCredentials, String lastDatabaseUpdatedTiemStamp,
								  String caseUserUpdatedTiemStamp) {
		this.objCredentials = objCredentials;
		this.lastDatabaseUpdatedTiemStamp = lastDatabaseUpdatedTiemStamp;
		// The constructor's third argument is stored as currentSyncStartedTimeFromServer and
		// written into the currentSyncStartTimeStamp element.
		this.currentSyncStartedTimeFromServer = caseUserUpdatedTiemStamp;
	}

	/**
	 * Timestamps are concatenated as they are, so a null value is written as the text null inside
	 * its element.
	 */
	public String getRequestXml() {
		String strHTMLbody = "";
		strHTMLbody = strHTMLbody + "<objMyContactsplaceRequest>" + objCredentials.getXml()
				+ "<lastDatabaseUpdatedTiemStamp>" + lastDatabaseUpdatedTiemStamp
				+ "</lastDatabaseUpdatedTiemStamp><currentSyncStartTimeStamp>"
				+ currentSyncStartedTimeFromServer + "</currentSyncStartTimeStamp>"
				+ "</objMyContactsplaceRequest>";

		// The logged copy has the credentials XML removed by string replace, so only the
		// timestamps appear in the log.
		Log.d("getFirmPlace", "getPlaces xmlString" + strHTMLbody.replace(objCredentials.getXml(), ""));
		return strHTMLbody;
	}
}
