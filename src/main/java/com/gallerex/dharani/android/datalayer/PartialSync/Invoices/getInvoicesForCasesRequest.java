/*
 * Builds the XML body that asks for invoices for the given case IDs, along with the highest
 * invoice ID held locally; wsGetInvoicesForCases sends it.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Invoices;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getInvoicesForCasesRequest
{
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestInvoiceIDInLocalDB;

    public getInvoicesForCasesRequest(clsCredentials objCredentials, List<Integer> arrayOfCaseIDs, Integer highestInvoiceIDInLocalDB) {
        this.objCredentials = objCredentials;
        this.arrayOfCaseIDs = arrayOfCaseIDs;
        this.highestInvoiceIDInLocalDB = highestInvoiceIDInLocalDB;
    }

    /**
     * The order is credentials, then case IDs, then the highest local ID. Cases [4, 9] produce
     * <string>4</string><string>9</string>, an empty list leaves arrayOfCaseIDs empty, and a null
     * list throws NullPointerException.
     */
    public String getXml(){

        String xml = "";
        xml = xml + "<objGetInvoicesForCasesRequest>";
        xml = xml + this.objCredentials.getXml();
        xml = xml + "<arrayOfCaseIDs>";
        for (Integer caseID : this.arrayOfCaseIDs) {
            xml = xml + "<string>" + caseID + "</string>";
        }
        xml = xml + "</arrayOfCaseIDs>";
        xml = xml + "<highestInvoiceIDInLocalDB>"+String.valueOf(this.highestInvoiceIDInLocalDB)+"</highestInvoiceIDInLocalDB>";
        xml = xml + "</objGetInvoicesForCasesRequest>";

        return xml;
    }
}
