/*
 * Builds the XML body that requests invoice-item records for the given invoice IDs, along with the
 * highest invoice-item ID held locally; wsGetInvoiceItemsForInvoices sends it.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getInvoiceItemsForInvoicesRequest
{
    private clsCredentials objCredentials;
    private List<Integer> arrayOfInvoicesIDs;
    private Integer highestInvoiceItemIDInLocalDB;

    public getInvoiceItemsForInvoicesRequest(clsCredentials objCredentials, List<Integer> arrayOfInvoicesIDs, Integer highestInvoiceItemIDInLocalDB) {
        this.objCredentials = objCredentials;
        this.arrayOfInvoicesIDs = arrayOfInvoicesIDs;
        this.highestInvoiceItemIDInLocalDB = highestInvoiceItemIDInLocalDB;
    }

    /**
     * Wraps the credentials XML, then each invoice ID as a <string> element, then the highest
     * local ID. IDs [3, 7] give <string>3</string><string>7</string>, an empty list gives an empty
     * arrayOfInvoicesIDs element, and a null highest ID is written as the text null.
     */
    public String getXml(){

        String xml = "";
        xml = xml + "<objGetInvoiceItemsForInvoicesRequest>";
        xml = xml + this.objCredentials.getXml();
        xml = xml + "<arrayOfInvoicesIDs>";
        for (Integer invoiceID : this.arrayOfInvoicesIDs) {
            xml = xml + "<string>" + invoiceID + "</string>";
        }
        xml = xml + "</arrayOfInvoicesIDs>";
        xml = xml + "<highestInvoiceItemIDInLocalDB>"+String.valueOf(this.highestInvoiceItemIDInLocalDB)+"</highestInvoiceItemIDInLocalDB>";
        xml = xml + "</objGetInvoiceItemsForInvoicesRequest>";

        return xml;
    }
}
