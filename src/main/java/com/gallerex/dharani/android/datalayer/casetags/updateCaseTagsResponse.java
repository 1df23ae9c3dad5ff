/*
 * Holds the outcome of an UpdateCaseTags call. wsUpdateCaseTags fills element i of both arrays
 * from the same entry of the server's arrayOfCaseTagIDs, so the IDs and timestamps line up by
 * index; both arrays are null unless the error code was 1 or 2.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateCaseTagsResponse
{
	public int[] caseTagIDsArray;
	public String[] caseTagUpdatedTimestamp;
	public clsError objError;

	/**
	 * The parameter order (IDs, error, timestamps) differs from the field order, so callers must
	 * pass arguments in this sequence.
	 */
	public updateCaseTagsResponse(int[] caseTagIDsArray,clsError objError,String[] caseTagUpdatedTimestamp)
	{
		this.objError=objError;
		this.caseTagIDsArray=caseTagIDsArray;
		this.caseTagUpdatedTimestamp=caseTagUpdatedTimestamp;
	}
}
