/*
 * Builds the XML body that asks the server for fax files changed between two timestamps. The
 * credentials' XML fragment comes first, followed by the last database update time and the current
 * sync start time. The whole body is logged at error level with the credentials fragment taken
 * out.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFaxFilesRequest {

	private clsCredentials objCredentials;
	/**
	 * Sent verbatim; GetMaxTagServerTimeFromDB returns "" when there are no rows, which gives an
	 * empty element here.
	 */
	private String lastDataBaseUpdatedTimestamp;
	private String currentSyncStartTimestamp;

	public getFaxFilesRequest(clsCredentials objCredentials,
			String lastDataBaseUpdatedTimestamp, String currentSyncStartTimestamp) {
		this.objCredentials = objCredentials;
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.currentSyncStartTimestamp = currentSyncStartTimestamp;
	}

	public String getXml() {
		String credentialsXml = objCredentials.getXml();
		// Timestamps are inserted without escaping, and a null timestamp becomes the text "null".
		String xmlString = "<objFaxFilesRequest>" + credentialsXml
				+ "<lastDataBaseUpdatedTimestamp>"
				+ lastDataBaseUpdatedTimestamp
				+ "</lastDataBaseUpdatedTimestamp>"
				+ "<currentSyncStartTimestamp>" + currentSyncStartTimestamp
				+ "</currentSyncStartTimestamp> </objFaxFilesRequest>";
		// credentials are left out of the log
		Log.e("getFaxFilesRequest", "getFaxFilesRequest xmlString" + xmlString.replace(String.valueOf(credentialsXml), ""));
		return xmlString;
	}
}
