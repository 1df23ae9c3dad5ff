/*
 * Carries the outcome of a future payments request back to the caller: the parsed error block,
 * plus the future payments array, which stays null unless wsGetFuturePaymentsForCases saw error
 * code 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFuturePaymentsForCasesResponse {
    private clsError objError;
    private JSONArray arrayOfFuturePayments;

    public getFuturePaymentsForCasesResponse(clsError pobjError, JSONArray parrayOfFuturePayments) {
        objError = pobjError;
        arrayOfFuturePayments = parrayOfFuturePayments;
    }

    public JSONArray getArrayOfFuturePayments() {
        return arrayOfFuturePayments;
    }

    public clsError getObjError() {
        return objError;
    }
}
