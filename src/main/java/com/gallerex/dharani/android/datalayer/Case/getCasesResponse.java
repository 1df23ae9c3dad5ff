/*
 * Holds the result of a case sync call: the returned cases as a raw JSON array, plus the error
 * status.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasesResponse {
    public clsError objError;
    public JSONArray caseArray;
    public  getCasesResponse(JSONArray tempCaseArray,  clsError objError)
    {
        this.objError = objError;
        this.caseArray = tempCaseArray;
    }
}
