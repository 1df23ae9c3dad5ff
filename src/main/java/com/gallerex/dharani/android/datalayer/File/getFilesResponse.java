/*
 * Carries a getFiles result: the error/status object and the JSON files array, left unparsed for
 * the caller.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFilesResponse {

	public clsError objError;		
	public JSONArray filesArray;

	public getFilesResponse(JSONArray filesArr, clsError error) {
		objError = error;
		filesArray = filesArr;
	}
}
