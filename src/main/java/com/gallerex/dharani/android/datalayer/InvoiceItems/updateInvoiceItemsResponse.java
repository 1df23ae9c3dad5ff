/*
 * Holds the status of an update call along with arrays of invoice item IDs and their
 * updated-timestamp strings, for the caller to apply.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateInvoiceItemsResponse {

    public clsError objError;
    public int[] arrayOfInvoiceItemsIDs;
    public String[] arrayOfInvoiceItems_dateUpdated;

    public updateInvoiceItemsResponse(clsError objError, int[] arrayOfInvoiceItemsIDs, String[] arrayOfInvoiceItems_dateUpdated) {
        this.objError = objError;
        this.arrayOfInvoiceItemsIDs = arrayOfInvoiceItemsIDs;
        this.arrayOfInvoiceItems_dateUpdated = arrayOfInvoiceItems_dateUpdated;
    }
}
