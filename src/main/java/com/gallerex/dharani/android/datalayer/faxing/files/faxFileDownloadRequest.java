/*
 * Builds the XML body that asks the server for a fax file by its storage key, and logs that body
 * at error level.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import android.util.Log;

public class faxFileDownloadRequest {

	private String faxFileS3Key;

	public faxFileDownloadRequest(String faxFileS3Key) {
		this.faxFileS3Key = faxFileS3Key;
	}

	public String getXml() {
		// The key is inserted without escaping; a null key becomes the text "null" inside the key
		// element.
		String xmlString = "<objFileDownloadRequest><key>" + faxFileS3Key
				+ "</key> </objFileDownloadRequest>";
		Log.e("faxFileDownloadRequest", "faxFileDownloadRequest xmlString"
				+ xmlString);
		return xmlString;
	}
}
