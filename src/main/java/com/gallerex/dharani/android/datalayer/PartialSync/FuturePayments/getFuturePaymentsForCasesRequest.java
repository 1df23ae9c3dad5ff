/*
 * Gathers the credentials, the case IDs and the highest future payment ID already held locally,
 * and renders them as the XML body that wsGetFuturePaymentsForCases posts to the web service.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getFuturePaymentsForCasesRequest {

    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestFuturePaymentIDInLocalDB;

    public getFuturePaymentsForCasesRequest(clsCredentials pobjCredentials, List<Integer> parrayOfCaseIDs, Integer phighestFuturePaymentIDInLocalDB) {
        objCredentials = pobjCredentials;
        arrayOfCaseIDs = parrayOfCaseIDs;
        highestFuturePaymentIDInLocalDB = phighestFuturePaymentIDInLocalDB;
    }

    /**
     * Concatenates the credentials XML, then one string element per case ID in list order, then
     * the highest ID. For case ID 7 with highest ID 0, the case list holds a single string element
     * with text 7 and the last element holds 0. An empty list still writes the opening and closing
     * case-list tags.
     */
    public String getXml() {
        String strRequest = "<objGetFuturePaymentsForCasesRequest>" + objCredentials.getXml();

        // Adding CaseIDs
        strRequest += "<arrayOfCaseIDs>";
        for (Integer intCaseID : arrayOfCaseIDs) {
            strRequest += "<string>" + intCaseID + "</string>";
        }
        strRequest += "</arrayOfCaseIDs>";

        strRequest += "<highestFuturePaymentIDInLocalDB>" + highestFuturePaymentIDInLocalDB + "</highestFuturePaymentIDInLocalDB>";

        strRequest += "</objGetFuturePaymentsForCasesRequest>";

        return strRequest;
    }
}
