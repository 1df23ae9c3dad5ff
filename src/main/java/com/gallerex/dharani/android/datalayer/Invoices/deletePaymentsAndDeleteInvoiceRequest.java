/*
 * Builds the XML body of a delete-payments-and-delete-invoice request from credentials, one
 * invoice, its items and its payments. The output order is root, credentials, invoice, items
 * wrapper, then payments wrapper.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

public class deletePaymentsAndDeleteInvoiceRequest {

    private com.gallerex.dharani.android.datalayer.clsCredentials clsCredentials;
    private com.gallerex.dharani.android.datalayer.Invoices.clsInvoices objInvoice;
    private java.util.List<com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems> arrayOfInvoiceItems;
    private java.util.List<com.gallerex.dharani.android.datalayer.Payment.clsPayment> arrayOfInvoicePayments;

    public deletePaymentsAndDeleteInvoiceRequest(com.gallerex.dharani.android.datalayer.clsCredentials clsCredentials, com.gallerex.dharani.android.datalayer.Invoices.clsInvoices objInvoice, java.util.List<com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems> arrayOfInvoiceItems, java.util.List<com.gallerex.dharani.android.datalayer.Payment.clsPayment> arrayOfInvoicePayments)
    {
        this.clsCredentials = clsCredentials;
        this.objInvoice = objInvoice;
        this.arrayOfInvoiceItems = arrayOfInvoiceItems;
        this.arrayOfInvoicePayments = arrayOfInvoicePayments;
    }

    /**
     * The item and payment wrappers are built first into requestXml and appended after the
     * credentials and invoice, so the building order differs from the output order.
     */
    public String getRequestXml() {
        String requestXml = "";
        requestXml += "<arrayOfInvoiceItems>";

        // The bound size()-1 acts like < size(): for an empty list it is -1, the loop never runs
        // and only the empty wrapper is written; with two items it runs for i = 0 and 1.
        for(int i = 0; i <= this.arrayOfInvoiceItems.size()-1; i++)
        {
            com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems objInvoiceItems = this.arrayOfInvoiceItems.get(i);
            requestXml += objInvoiceItems.getXml();
        }

        requestXml += "</arrayOfInvoiceItems>";
        requestXml += "<arrayOfInvoicePayments>";

        for(int j = 0; j <= this.arrayOfInvoicePayments.size()-1; j++)
        {
            com.gallerex.dharani.android.datalayer.Payment.clsPayment objPayment = this.arrayOfInvoicePayments.get(j);
            requestXml += objPayment.getXml();
        }

        requestXml += "</arrayOfInvoicePayments>";

        // Credentials and invoice are dereferenced here, so all four constructor arguments must be
        // non-null before this method is called.
        String invoiceXml = "<objDeletePaymentsAndDeleteInvoiceRequest>";

        invoiceXml += this.clsCredentials.getXml();
        invoiceXml += this.objInvoice.getXml();
        invoiceXml += requestXml;
        invoiceXml += "</objDeletePaymentsAndDeleteInvoiceRequest>";

        return invoiceXml;
    }
}
