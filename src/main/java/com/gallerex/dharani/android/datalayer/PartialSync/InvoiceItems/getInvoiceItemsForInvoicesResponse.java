/*
 * Read-only holder for the reply from wsGetInvoiceItemsForInvoices: an error object set on every
 * path, and the invoice-items JSON array, which is null unless errorCode was 1 and the key was
 * present.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getInvoiceItemsForInvoicesResponse
{
    private clsError objError;
    private JSONArray arrayOfInvoiceItems;

    public getInvoiceItemsForInvoicesResponse(clsError objError, JSONArray arrayOfInvoiceItems) {
        this.objError = objError;
        this.arrayOfInvoiceItems = arrayOfInvoiceItems;
    }

    public JSONArray getArrayOfInvoiceItems() {
        return arrayOfInvoiceItems;
    }

    public clsError getObjError() {
        return objError;
    }
}
