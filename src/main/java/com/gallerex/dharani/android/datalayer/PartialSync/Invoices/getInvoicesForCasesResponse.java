/*
 * Read-only holder for what wsGetInvoicesForCases returns: an error object, present on every path,
 * and the invoices JSON array, which is null unless errorCode was 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Invoices;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getInvoicesForCasesResponse
{
    private clsError objError;
    private JSONArray arrayOfInvoices;

    public getInvoicesForCasesResponse(clsError objError, JSONArray arrayOfInvoices) {
        this.objError = objError;
        this.arrayOfInvoices = arrayOfInvoices;
    }

    public JSONArray getArrayOfInvoices() {
        return arrayOfInvoices;
    }

    public clsError getObjError() {
        return objError;
    }
}
