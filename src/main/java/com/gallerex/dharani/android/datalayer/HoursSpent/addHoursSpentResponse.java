/*
 * Holds the result of an add request: the error status, plus arrays of server ids and
 * updated-timestamp strings returned for the sent records.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsError;

public class addHoursSpentResponse {
    public clsError objClsError;
    public int[] hoursSpentIDsArray;
    public String[] hoursSpentUpdatedTimestamp;

    public addHoursSpentResponse(clsError objClsError, int[] hoursSpentIDsArray, String[] hoursSpentUpdatedTimestamp) {
        this.objClsError = objClsError;
        this.hoursSpentIDsArray = hoursSpentIDsArray;
        this.hoursSpentUpdatedTimestamp = hoursSpentUpdatedTimestamp;
    }
}
