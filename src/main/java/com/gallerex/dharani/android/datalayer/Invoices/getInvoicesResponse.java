/*
 * Pairs the error from a getInvoices call with the raw invoices JSON array, which is null when the
 * reply lacks it or the call failed.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getInvoicesResponse {

    public clsError objError;
    public JSONArray respJsonArray;

    public getInvoicesResponse(clsError objError, JSONArray respJsonArray) {
        this.objError = objError;
        this.respJsonArray = respJsonArray;
    }
}
