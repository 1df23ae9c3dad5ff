/*
 * Serializes credentials and a list of invoices into the objUpdateInvoicesRequest XML body that
 * wsUpdateInvoices sends.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateInvoicesRequest {
    public clsCredentials objCredentials;
    public List<clsInvoices> updateInvoicesArray;

    public updateInvoicesRequest(clsCredentials objCredentials, List<clsInvoices> updateInvoicesArray) {
        this.objCredentials = objCredentials;
        this.updateInvoicesArray = updateInvoicesArray;
    }

    public String getRequestXml() {

        String xml = "";
        // The invoice XML is built first and wrapped after the credentials; an empty list yields
        // an empty invoicesArray element, and a null list throws NullPointerException.
        for (int i = 0; i <= updateInvoicesArray.size() - 1; i++) {
            xml = xml + updateInvoicesArray.get(i).getXml();
        }
        String xmlString = "<objUpdateInvoicesRequest>";
        xmlString = xmlString + objCredentials.getXml() + "<invoicesArray>" + xml + "</invoicesArray></objUpdateInvoicesRequest>";

        return xmlString;
    }

}
