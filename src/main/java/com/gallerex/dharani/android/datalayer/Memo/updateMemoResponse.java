/*
 * Holds the reply to a memo update: the error object plus arrays of memo IDs and their updated
 * timestamps as strings.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateMemoResponse {
    public clsError objError;
    public int[] memoIDsArray;
    public String[] memoUpdatedTimestamp;

    public updateMemoResponse(int[] memoIDsArray, clsError objError, String[] memoUpdatedTimestamp)
    {
        this.objError=objError;
        this.memoIDsArray=memoIDsArray;
        this.memoUpdatedTimestamp = memoUpdatedTimestamp;
    }
}
