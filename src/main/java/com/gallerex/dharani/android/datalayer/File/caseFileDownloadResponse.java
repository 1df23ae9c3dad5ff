package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsError;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Holds the download URL returned by the server together with its error status.
 */
public class caseFileDownloadResponse {
	
    private String URL;
	private clsError objError;
	
	public caseFileDownloadResponse(String uRL,
			clsError objError) {
		super();
		// HTML entities are decoded so that a URL such as one with "&amp;" becomes usable.
		URL = StringEscapeUtils.unescapeHtml4(uRL);
		this.objError = objError;
	}

	public clsError getObjError() {
		return objError;
	}

	public String getURL() {
		return URL;
	}

}
