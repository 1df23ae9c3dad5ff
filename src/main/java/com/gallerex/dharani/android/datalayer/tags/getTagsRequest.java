/*
 * Builds the XML body for the get-tags web call. It combines the credentials XML with the highest
 * stored tag timestamp and the current sync start time.
 */
package com.gallerex.dharani.android.datalayer.tags;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getTagsRequest {

	private clsCredentials objCredentials;
	private String tagsTblHighestTimestamp;
	private String currentSyncStartTimestamp;

	public getTagsRequest(clsCredentials objCredentials,
			String tagsTblHighestTimestamp, String currentSyncStartTimestamp) {
		this.objCredentials = objCredentials;
		this.tagsTblHighestTimestamp = tagsTblHighestTimestamp;
		this.currentSyncStartTimestamp = currentSyncStartTimestamp;
	}

	public String getRequestXml() {

		// Both timestamps are inserted without escaping; a null one appears as the text null, and
		// an empty one, as GetMaxTagServerTimeFromDB returns for an empty table, gives an empty
		// element.
		String xmlString = "<getTagsRequestObj>" + this.objCredentials.getXml()
				+ "<TagsTblHighestTimestamp>" + this.tagsTblHighestTimestamp
				+ "</TagsTblHighestTimestamp>"
				+ "<currentSyncStartTimestamp>"
				+ this.currentSyncStartTimestamp
				+ "</currentSyncStartTimestamp> </getTagsRequestObj>";

		// Credentials are left out of the log
		Log.e("getTagsRequest", "getTagsRequest xmlString"
				+ this.tagsTblHighestTimestamp + " "
				+ this.currentSyncStartTimestamp);

		return xmlString;
	}
}
