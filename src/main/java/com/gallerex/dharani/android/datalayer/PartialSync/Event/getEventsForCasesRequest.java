/*
 * Gathers the credentials, the case IDs and the highest event ID already held locally, and renders
 * them as the XML body that wsGetEventsForCases posts to the web service.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Event;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getEventsForCasesRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestEventIDInLocalDB;

    public getEventsForCasesRequest(clsCredentials pobjCredentials, List<Integer> parrayOfCaseIDs, Integer phighestEventIDInLocalDB) {
        objCredentials = pobjCredentials;
        arrayOfCaseIDs = parrayOfCaseIDs;
        highestEventIDInLocalDB = phighestEventIDInLocalDB;
    }

    /**
     * Package-private, so only code in this package, such as wsGetEventsForCases, can build the
     * body. Case IDs become string elements in list order. An empty list leaves the arrayOfCaseIDs
     * element empty, and a null list throws NullPointerException at size().
     */
    String getRequestXml() {
        String strString = "";
        for (int intCounter = 0; intCounter < arrayOfCaseIDs.size(); intCounter++) {
            strString += "<string>" + String.valueOf(arrayOfCaseIDs.get(intCounter)) + "</string>";
        }

        return "<objGetEventsForCasesRequest>" +
                objCredentials.getXml() +
                "<arrayOfCaseIDs>" + strString + "</arrayOfCaseIDs>" +
                "<highestEventIDInLocalDB>" + highestEventIDInLocalDB + "</highestEventIDInLocalDB>" +
                "</objGetEventsForCasesRequest>";
    }
}
