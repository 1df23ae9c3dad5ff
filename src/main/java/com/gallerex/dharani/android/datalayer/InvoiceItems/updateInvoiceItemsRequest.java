/*
 * Wraps credentials and a list of invoice items into the XML body of an update call.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateInvoiceItemsRequest {

    public clsCredentials objCredentials;
    public List<clsInvoiceItems> arrayOfInvoiceItems;

    public updateInvoiceItemsRequest(clsCredentials objCredentials, List<clsInvoiceItems> arrayOfInvoiceItems) {
        this.objCredentials = objCredentials;
        this.arrayOfInvoiceItems = arrayOfInvoiceItems;
    }

    public String getXml() {
        String arrayOfInvoiceItemsXml = "";
        // Each item adds its own getXml output in list order. An empty list leaves an empty
        // arrayOfInvoiceItems element, and a null list throws here.
        for (int i = 0; i < arrayOfInvoiceItems.size(); i++) {
            arrayOfInvoiceItemsXml += arrayOfInvoiceItems.get(i).getXml();
        }

        String objUpdateInvoiceItemsRequest = "<objUpdateInvoiceItemsRequest>" //
                + objCredentials.getXml() //
                + "<arrayOfInvoiceItems>" + arrayOfInvoiceItemsXml + "</arrayOfInvoiceItems>" //
                + "</objUpdateInvoiceItemsRequest>";
        return objUpdateInvoiceItemsRequest;
    }
}
