/*
 * Carries the add-tags result: the error object plus two arrays that wsAddTags fills
 * index-matched, or leaves null.
 */
package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.datalayer.clsError;

public class addTagsResponse {

	public clsError objError;
	public int[] tagIDsArray;
	public String[] tagUpdatedTimestamp;

	public addTagsResponse(int[] tagIDsArray, clsError objError,
			String[] tagUpdatedTimestamp) {
		this.objError = objError;
		this.tagIDsArray = tagIDsArray;
		this.tagUpdatedTimestamp = tagUpdatedTimestamp;
	}

}
