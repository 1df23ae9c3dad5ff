/*
 * Holds the result of updateInvoices: the error plus parallel arrays where index i holds an
 * invoice ID and that invoice's updated timestamp. Both arrays are null unless the server returned
 * code 1 or 2 and every entry parsed.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateInvoicesResponse {

    public clsError objError;
    public int[] invoicesID_TSArray;
    public String[] invoicesUpdatedTimestamp;

    public updateInvoicesResponse(int[] invoicesID_TSArray, clsError objError, String[] invoicesUpdatedTimestamp) {
        this.objError = objError;
        this.invoicesID_TSArray = invoicesID_TSArray;
        this.invoicesUpdatedTimestamp = invoicesUpdatedTimestamp;
    }

}
