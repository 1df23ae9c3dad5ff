/*
 * Pairs the server's error object with the raw response text of a fax file download.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import com.gallerex.dharani.android.datalayer.clsError;

public class faxFileDownloadResponse {

	public clsError objError;
	public String responseString;

	public faxFileDownloadResponse(clsError objError, String responseString) {
		this.objError = objError;
		this.responseString = responseString;
	}
}
