/*
 * Holds the parts of the server's reply to a convert-payments-and-delete-invoice request: an error
 * object, the invoice dictionary, the item and payment arrays and the credit object, the last four
 * as JSON. Each value is set once in the constructor, and the getters return the stored
 * references.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

public class convertPaymentsToCreditAndDeleteInvoiceResponse {


    private com.gallerex.dharani.android.datalayer.clsError objError;
    private org.json.JSONObject objCredit;
    private org.json.JSONArray arrayOfInvoiceItemsIDs_TS;
    private org.json.JSONArray arrayOfInvoicePaymentsIDs_TS;
    private org.json.JSONObject invoiceID_TSDict;

    /**
     * The parameter order differs from the field order: the invoice dictionary comes second and
     * the credit object last, so callers must pass arguments in this order.
     */
    public convertPaymentsToCreditAndDeleteInvoiceResponse(com.gallerex.dharani.android.datalayer.clsError objError, org.json.JSONObject invoiceID_TSDict, org.json.JSONArray arrayOfInvoiceItemsIDs_TS, org.json.JSONArray arrayOfInvoicePaymentsIDs_TS, org.json.JSONObject objCredit)
    {
        this.objError = objError;
        this.invoiceID_TSDict = invoiceID_TSDict;
        this.arrayOfInvoiceItemsIDs_TS = arrayOfInvoiceItemsIDs_TS;
        this.arrayOfInvoicePaymentsIDs_TS = arrayOfInvoicePaymentsIDs_TS;
        this.objCredit = objCredit;
    }

    public org.json.JSONArray getArrayOfInvoiceItemsIDs_TS() {
        return arrayOfInvoiceItemsIDs_TS;
    }

    public org.json.JSONArray getArrayOfInvoicePaymentsIDs_TS() {
        return arrayOfInvoicePaymentsIDs_TS;
    }

    public org.json.JSONObject getInvoiceID_TSDict() {
        return invoiceID_TSDict;
    }

    public org.json.JSONObject getObjCredit() {
        return objCredit;
    }

    public com.gallerex.dharani.android.datalayer.clsError getObjError() {
        return objError;
    }


}
