/*
 * Holds an update call's error status together with arrays of the returned case IDs and their
 * updated timestamps.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateCaseResponse {
    public clsError objError;
    public int[] caseIDsArray;

    public String[] caseUpdatedTimestamp;

    public  updateCaseResponse(int[] casesIDArray, clsError objError, String[] caseUpdatedTimestamp)
    {
        this.objError = objError;
        this.caseIDsArray = casesIDArray;
        this.caseUpdatedTimestamp = caseUpdatedTimestamp;
    }
}
