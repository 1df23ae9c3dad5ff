/*
 * Holds the reply to an add-memo call: the error plus parallel arrays of memo IDs and updated
 * timestamps.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsError;

public class addMemoResponse 
{
	public clsError objError;
	public int[] memoIDsArray;
	public String[] memoUpdatedTimestamp;
	
	/**
	 * Takes its arguments in the order IDs, error, timestamps, which differs from the field order.
	 */
	public addMemoResponse(int[] memoIDsArrayReceived,clsError objErrorReceived,String[] memoUpdatedTimestampReceived)
	{
		objError=objErrorReceived;
		memoIDsArray=memoIDsArrayReceived;
		memoUpdatedTimestamp=memoUpdatedTimestampReceived;
	}
}
