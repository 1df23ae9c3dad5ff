/*
 * Carries the outcome of a credits request back to the caller: the parsed error block, plus the
 * credits array that wsGetCreditsForCases sets only when the error code is 1 and otherwise leaves
 * null.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCreditsForCasesResponse {
    private clsError objError;
    private JSONArray arrayOfCredits;

    public getCreditsForCasesResponse(clsError pobjError, JSONArray parrayOfCredits) {
        objError = pobjError;
        arrayOfCredits = parrayOfCredits;
    }

    public JSONArray getArrayOfCredits() {
        return arrayOfCredits;
    }

    public clsError getObjError() {
        return objError;
    }
}
