/*
 * Builds the XML body for the getInvoices call made by wsGetInvoices, carrying credentials plus
 * the invoice table's highest timestamp and the current sync start timestamp.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getInvoicesRequest {

    public clsCredentials objCredentials;
    public String invoicesTblHighestTimestamp, currentSyncStartTimestamp;

    public getInvoicesRequest(clsCredentials objCredentials, String invoicesTblHighestTimestamp, String currentSyncStartTimestamp) {
        this.objCredentials = objCredentials;
        this.invoicesTblHighestTimestamp = invoicesTblHighestTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
    }

    public String getRequestXml() {
        String xmlString = "<objGetInvoicesRequest>";
        // Both timestamps are inserted verbatim with no escaping, and a null timestamp is written
        // as the text "null".
        xmlString = xmlString + objCredentials.getXml() + "<invoicesTblHighestTimestamp>" + invoicesTblHighestTimestamp + "</invoicesTblHighestTimestamp><currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp></objGetInvoicesRequest>";
        return xmlString;
    }

}
