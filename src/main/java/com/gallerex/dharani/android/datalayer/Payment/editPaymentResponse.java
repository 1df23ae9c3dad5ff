/*
 * Holds what wsEditPayment parses from the editPayment reply: the error object, the payment's new
 * updated timestamp, an invoice status and the invoice's updated timestamp. On a timeout or any
 * parse failure wsEditPayment fills only the error and leaves the other three null.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsError;

public class editPaymentResponse {

    private clsError objError;
    private String paymentUpdatedTimestamp;
    private Integer invoiceStatausID;
    private String invoiceUpdatedTimestamp;

    public editPaymentResponse( clsError objError, String paymentUpdatedTimestamp,  Integer invoiceStatausID,  String invoiceUpdatedTimestamp) {
        this.objError = objError;
        this.paymentUpdatedTimestamp = paymentUpdatedTimestamp;
        this.invoiceStatausID = invoiceStatausID;
        this.invoiceUpdatedTimestamp = invoiceUpdatedTimestamp;
    }

    public Integer getInvoiceStatausID() {
        return invoiceStatausID;
    }

    public String getInvoiceUpdatedTimestamp() {
        return invoiceUpdatedTimestamp;
    }

    public clsError getObjError() {
        return objError;
    }

    public String getPaymentUpdatedTimestamp() {
        return paymentUpdatedTimestamp;
    }
}
