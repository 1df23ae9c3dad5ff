/*
 * Carries one getPaymentsForInvoices result: the error record, which after a timeout or other
 * exception holds a substitute code, and the payment array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Payment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getPaymentsForInvoicesResponse {
    /**
     * Null unless errorCode was 1.
     */
    private org.json.JSONArray arrayOfPayments;
    private clsError objError;

    public getPaymentsForInvoicesResponse(clsError objError, JSONArray arrayOfPayments)
    {
        this.objError = objError;
        this.arrayOfPayments = arrayOfPayments;
    }

    public JSONArray getArrayOfPayments()
    {
        return arrayOfPayments;
    }

    public clsError getObjError()
    {
        return objError;
    }
}
