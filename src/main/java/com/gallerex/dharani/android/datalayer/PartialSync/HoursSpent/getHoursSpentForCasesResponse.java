/*
 * Read-only holder for what wsGetHoursSpentForCases returns: an error object, which every path
 * sets, and the hours-spent JSON array, which is null unless errorCode was 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getHoursSpentForCasesResponse
{
    private clsError objError;
    private JSONArray arrayOfHoursSpent;

    public getHoursSpentForCasesResponse(clsError objError, JSONArray arrayOfHoursSpent) {
        this.objError = objError;
        this.arrayOfHoursSpent = arrayOfHoursSpent;
    }

    public JSONArray getArrayOfHoursSpent() {
        return arrayOfHoursSpent;
    }

    public clsError getObjError() {
        return objError;
    }
}
