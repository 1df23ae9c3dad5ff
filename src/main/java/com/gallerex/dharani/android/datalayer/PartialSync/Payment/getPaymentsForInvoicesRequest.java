package com.gallerex.dharani.android.datalayer.PartialSync.Payment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

/**
 * Request for the "getPaymentsForInvoices" call. The list of invoice IDs is held as passed in, so
 * changes made to it by the caller before getXml runs appear in the XML.
 */
public class getPaymentsForInvoicesRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfInvoicesIDs;
    private Integer highestPaymentIDInLocalDB;

    /***************************************************************************************************
     *  Function Name : getPaymentsForInvoicesRequest
     *  Functionality : This function takes the parameters from the calling function and
     *                  builds the object for the request.
     *  Parameters : clsCredentials, arrayOfInvoicesIDs, highestPaymentIDInLocalDB
     *  Returns : N/A (just wrapper method)
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getPaymentsForInvoicesRequest(clsCredentials objCredentials, List<Integer> arrayOfInvoicesIDs, Integer highestPaymentIDInLocalDB )
    {
        this.objCredentials = objCredentials;
        this.arrayOfInvoicesIDs = arrayOfInvoicesIDs;
        this.highestPaymentIDInLocalDB = highestPaymentIDInLocalDB;
    }

    /***************************************************************************************************
     *  Function Name : getXml
     *  Functionality : This function creates the xml from the request.
     *  Parameters : N/A
     *  Returns : String (Final xml)
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public String getXml()
    {
        String strRequestXml = "<objGetPaymentsForInvoicesRequest>" + objCredentials.getXml();

        strRequestXml += "<arrayOfInvoicesIDs>";
        // An empty list gives an empty arrayOfInvoicesIDs element; a null list throws
        // NullPointerException. A null objCredentials throws above it first.
        for (Integer intInvoiceId : arrayOfInvoicesIDs)
        {
            // A null entry is written as the text "null"; IDs 12 and 15 give
            // "<string>12</string><string>15</string>".
            strRequestXml += "<string>" + intInvoiceId + "</string>";
        }
        strRequestXml += "</arrayOfInvoicesIDs>";

        // A null highestPaymentIDInLocalDB is written as the text "null" inside its element, not
        // as an omitted element.
        strRequestXml += "<highestPaymentIDInLocalDB>" + highestPaymentIDInLocalDB + "</highestPaymentIDInLocalDB>";
        strRequestXml += "</objGetPaymentsForInvoicesRequest>";

        return strRequestXml;
    }
}
