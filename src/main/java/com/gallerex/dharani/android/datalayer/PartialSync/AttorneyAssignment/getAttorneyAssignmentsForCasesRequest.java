/*
 * Turns credentials, a list of case IDs and the highest attorney-assignment ID already stored
 * locally into one objGetAttorneyAssignmentsForCasesRequest XML string.
 * wsGetAttorneyAssignmentsForCases sends that string to the service.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getAttorneyAssignmentsForCasesRequest {

    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestAttorneyAssignmentIDInLocalDB;

    public getAttorneyAssignmentsForCasesRequest(clsCredentials objCredentials, List<Integer> arrayOfCaseIDs, Integer highestAttorneyAssignmentIDInLocalDB) {
        this.objCredentials = objCredentials;
        this.arrayOfCaseIDs = arrayOfCaseIDs;
        this.highestAttorneyAssignmentIDInLocalDB = highestAttorneyAssignmentIDInLocalDB;

    }

    /**
     * The method is package-private, so only classes in this package, such as the web-service
     * wrapper, can build the body.
     */
    String getRequestXml() {
        String requestXml = "<objGetAttorneyAssignmentsForCasesRequest>";
        requestXml += objCredentials.getXml();

        String caseIDs = "";
        // Each ID becomes its own string element, so [5, 12] gives
        // <string>5</string><string>12</string>. An empty list leaves arrayOfCaseIDs empty, and a
        // null list throws NullPointerException.
        for (int i = 0; i < arrayOfCaseIDs.size(); i++) {
            caseIDs = caseIDs + "<string>" + String.valueOf(arrayOfCaseIDs.get(i)) + "</string>";
        }

        requestXml += "<arrayOfCaseIDs>" + caseIDs + "</arrayOfCaseIDs>";
        // A null highest ID is written into the element as the text null.
        requestXml += "<highestAttorneyAssignmentIDInLocalDB>" + highestAttorneyAssignmentIDInLocalDB + "</highestAttorneyAssignmentIDInLocalDB>";
        requestXml += "</objGetAttorneyAssignmentsForCasesRequest>";
        return requestXml;
    }
}
