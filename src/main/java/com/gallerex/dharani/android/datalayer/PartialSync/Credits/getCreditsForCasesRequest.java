/*
 * Gathers the credentials, the case IDs and the highest credit ID already held locally, and
 * renders them as the XML body that wsGetCreditsForCases posts to the web service.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Credits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getCreditsForCasesRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestCreditIDInLocalDB;

    public getCreditsForCasesRequest(clsCredentials pobjCredentials, List<Integer> parrayOfCaseIDs, Integer phighestCreditIDInLocalDB) {
        objCredentials = pobjCredentials;
        arrayOfCaseIDs = parrayOfCaseIDs;
        highestCreditIDInLocalDB = phighestCreditIDInLocalDB;
    }

    /**
     * Concatenates the credentials XML, then one string element per case ID in list order, then
     * the highest ID. For case IDs 5 and 9 with highest ID 120, it emits two string elements
     * holding 5 and 9, then one element holding 120.
     */
    public String getXml() {
        String strRequest = "<objGetCreditsForCasesRequest>" + objCredentials.getXml();

        // Adding CaseIDs
        strRequest += "<arrayOfCaseIDs>";
        for (Integer intCaseID : arrayOfCaseIDs) {
            strRequest += "<string>" + intCaseID + "</string>";
        }
        strRequest += "</arrayOfCaseIDs>";

        strRequest += "<highestCreditIDInLocalDB>" + highestCreditIDInLocalDB + "</highestCreditIDInLocalDB>";

        strRequest += "</objGetCreditsForCasesRequest>";

        return strRequest;
    }
}
