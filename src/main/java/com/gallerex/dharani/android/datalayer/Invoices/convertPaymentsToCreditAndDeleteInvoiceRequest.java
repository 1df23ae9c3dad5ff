/*
 * Builds the XML body of a request that carries credentials, one invoice, its items and its
 * payments, in that fixed order under one root element. The caller fills it through the
 * four-argument constructor and then calls getRequestXml, which hands each part to that part's own
 * getXml method.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

public class convertPaymentsToCreditAndDeleteInvoiceRequest {

    private com.gallerex.dharani.android.datalayer.clsCredentials clsCredentials;
    private com.gallerex.dharani.android.datalayer.Invoices.clsInvoices clsInvoices;
    private java.util.List<com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems> clsInvoiceItems;
    private java.util.List<com.gallerex.dharani.android.datalayer.Payment.clsPayment> clsPayments;

    /**
     * Leaves all four fields null, while getRequestXml dereferences each of them, so the
     * four-argument constructor has to be used before building XML.
     */
    public convertPaymentsToCreditAndDeleteInvoiceRequest()
    {

    }

    public convertPaymentsToCreditAndDeleteInvoiceRequest(com.gallerex.dharani.android.datalayer.clsCredentials clsCredentials, com.gallerex.dharani.android.datalayer.Invoices.clsInvoices clsInvoices, java.util.List<com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems> clsInvoiceItems, java.util.List<com.gallerex.dharani.android.datalayer.Payment.clsPayment> clsPayments )
    {
        this.clsCredentials = clsCredentials;
        this.clsInvoices = clsInvoices;
        this.clsInvoiceItems = clsInvoiceItems;
        this.clsPayments = clsPayments;
    }

    /**
     * Appends the parts in order; an empty item or payment list still writes its wrapper element
     * with nothing inside, such as an arrayOfInvoiceItems open tag followed at once by its close
     * tag.
     */
    public String getRequestXml() {

        String requestXml = "";

        requestXml += "<objConvertPaymentsToCreditAndDeleteInvoiceRequest>";
        requestXml += clsCredentials.getXml();
        requestXml += this.clsInvoices.getXml();
        requestXml += "<arrayOfInvoiceItems>";

        for(int i = 0; i < this.clsInvoiceItems.size(); i++)
        {
            com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems objInvoiceItem = this.clsInvoiceItems.get(i);
            requestXml += objInvoiceItem.getXml();
        }

        requestXml += "</arrayOfInvoiceItems>";

        requestXml += "<arrayOfInvoicePayments>";

        for(int i = 0 ; i < clsPayments.size(); i++)
        {
            com.gallerex.dharani.android.datalayer.Payment.clsPayment objPayment = clsPayments.get(i);
            requestXml += objPayment.getXml();
        }

        requestXml += "</arrayOfInvoicePayments>";
        requestXml += "</objConvertPaymentsToCreditAndDeleteInvoiceRequest>";

        return requestXml;
    }

}
