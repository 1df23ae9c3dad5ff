/*
 * Carries the clsError and the case array parsed from a getCasesForFreshApp reply;
 * wsGetCasesForFreshApp passes a null array unless the error code was 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Case;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasesForFreshAppResponse
{
    private clsError objError;
    private JSONArray arrayOfCases;

    public getCasesForFreshAppResponse(clsError objError, JSONArray arrayOfCases) {
        this.objError = objError;
        this.arrayOfCases = arrayOfCases;
    }

    public JSONArray getArrayOfCases() {
        return arrayOfCases;
    }

    public clsError getObjError() {
        return objError;
    }
}
