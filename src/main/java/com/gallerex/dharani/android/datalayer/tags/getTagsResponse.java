/*
 * Holds the get-tags error object and the raw JSON tag array, which is null unless errorCode is 1.
 */
package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getTagsResponse{

	public clsError objError;
	public JSONArray tagsArray;

	public getTagsResponse(clsError objError, JSONArray tagsArray) {
		this.objError = objError;
		this.tagsArray = tagsArray;

	}
}
