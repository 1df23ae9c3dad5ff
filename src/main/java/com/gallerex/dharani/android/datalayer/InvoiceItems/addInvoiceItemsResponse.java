/*
 * Holds the reply to an add-invoice-items request: an error object plus arrays of item IDs and
 * update date strings, all set through the constructor with no further logic.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsError;

public class addInvoiceItemsResponse {
	public clsError objError;
	public int[] arrayOfInvoiceItemsIDs;
	public String[] arrayOfInvoiceItems_dateUpdated;

	public addInvoiceItemsResponse(clsError objError,
			int[] arrayOfInvoiceItemsIDs, String[] arrayOfInvoiceItems_dateUpdated) {
		this.objError = objError;
		this.arrayOfInvoiceItemsIDs = arrayOfInvoiceItemsIDs;
		this.arrayOfInvoiceItems_dateUpdated = arrayOfInvoiceItems_dateUpdated;
	}
}
