/*
 * Carries an updateHoursSpent result. wsUpdateHoursSpent fills both arrays at the same index from
 * the same JSON item, so hoursSpentIDsArray[i] pairs with hoursSpentUpdatedTimestamp[i], and it
 * leaves both null on failure.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateHoursSpentResponse
{
	public clsError objClsError;
	public int[] hoursSpentIDsArray;
	public String[] hoursSpentUpdatedTimestamp;
	
	public updateHoursSpentResponse(clsError objClsError, int[] hoursSpentIDsArray,String[] hoursSpentUpdatedTimestamp)
	{
		this.objClsError=objClsError;
		this.hoursSpentIDsArray=hoursSpentIDsArray;
		this.hoursSpentUpdatedTimestamp=hoursSpentUpdatedTimestamp;
	}
}
