/*
 * Carries credentials and two sync timestamps for fetching invoice items, and renders them as the
 * XML body that wsGetInvoiceItems sends.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getInvoiceItemsRequest {

    public clsCredentials objCredentials;
    /**
     * Both timestamps are kept as strings and concatenated into the XML as given, so a null one is
     * written as the text null.
     */
    String invoiceItemsTblHighestTimestamp;
    String currentSyncStartTimestamp;

    public getInvoiceItemsRequest(clsCredentials objCredentials, String invoiceItemsTblHighestTimestamp, Integer invoiceSLNO, String currentSyncStartTimestamp) {
        this.objCredentials = objCredentials;
        this.invoiceItemsTblHighestTimestamp = invoiceItemsTblHighestTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
    }

    public String getXml() {
        // Credentials come first, then each timestamp in an element named after its field, all
        // inside one wrapper element.
        String objGetInvoiceItemsRequestXml = "<objGetInvoiceItemsRequest>" //
                + objCredentials.getXml() //
                + "<invoiceItemsTblHighestTimestamp>" + invoiceItemsTblHighestTimestamp + "</invoiceItemsTblHighestTimestamp>" //
                + "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>" //
                + "</objGetInvoiceItemsRequest>";
        // credentials are left out of the log output
        System.out.println("getInvoiceItemsRequest timestamps: " + invoiceItemsTblHighestTimestamp + ", " + currentSyncStartTimestamp);
        return objGetInvoiceItemsRequestXml;
    }
}
