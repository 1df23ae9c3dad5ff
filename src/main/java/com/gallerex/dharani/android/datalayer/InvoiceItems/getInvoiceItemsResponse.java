/*
 * Pairs the status of a get-invoice-items reply with its item array, which is null when the reply
 * had none or the call failed.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getInvoiceItemsResponse {

    public clsError objError;
    public JSONArray respJsonArray;

    public getInvoiceItemsResponse(clsError objError, JSONArray respJsonArray) {
        this.objError = objError;
        this.respJsonArray = respJsonArray;
    }
}
