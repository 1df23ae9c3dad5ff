/*
 * Pairs the server's error object with the unparsed JSON array of fax file records from the reply.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFaxFilesResponse {

	public clsError objError;
	public JSONArray arrayOfFaxFileObjects;

	public getFaxFilesResponse(clsError objError, JSONArray arrayOfFaxFileObjects) {
		this.objError = objError;
		this.arrayOfFaxFileObjects = arrayOfFaxFileObjects;
	}
}
