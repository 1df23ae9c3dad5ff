/*
 * Gathers the credentials, the case IDs and the highest file ID already held locally, and renders
 * them as the XML body that wsGetFilesForCases posts to the web service.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.File;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getFilesForCasesRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestFileIDInLocalDB;

    public getFilesForCasesRequest(clsCredentials pobjCredentials, List<Integer> parrayOfCaseIDs, Integer phighestFileIDInLocalDB) {
        objCredentials = pobjCredentials;
        arrayOfCaseIDs = parrayOfCaseIDs;
        highestFileIDInLocalDB = phighestFileIDInLocalDB;
    }

    /**
     * Package-private, so only callers in this package can use it. For case IDs 3, 4 and 8, the
     * loop yields three string elements with text 3, 4 and 8 in that order, placed between the
     * credentials XML and the highest file ID element.
     */
    String getRequestXml() {
        String strString = "";
        for (int intCounter = 0; intCounter < arrayOfCaseIDs.size(); intCounter++) {
            strString += "<string>" + String.valueOf(arrayOfCaseIDs.get(intCounter)) + "</string>";
        }

        return "<objGetFilesForCasesRequest>" +
                objCredentials.getXml() +
                "<arrayOfCaseIDs>" + strString + "</arrayOfCaseIDs>" +
                "<highestFileIDInLocalDB>" + highestFileIDInLocalDB + "</highestFileIDInLocalDB>" +
                "</objGetFilesForCasesRequest>";
    }
}
