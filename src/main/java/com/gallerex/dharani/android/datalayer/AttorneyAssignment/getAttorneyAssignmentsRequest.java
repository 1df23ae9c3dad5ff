/*
 * Carries the parameters for fetching attorney assignments from the server and serializes them,
 * together with the credentials, into one XML request element.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getAttorneyAssignmentsRequest {
    public clsCredentials objCredentials;
    /**
     * Written unchanged into the recordsMaxCount tag. The class does not check its range.
     */
    public  int recordsMaxCount;
    public  String lastDataBaseUpdatedTimestamp;
    public  String currentSyncStartedTimeFromServer;

    public getAttorneyAssignmentsRequest(clsCredentials objCredentials, int recordsMaxCount, String lastDataBaseUpdatedTimestamp, String currentSyncStartedTimeFromServer) {
        this.objCredentials = objCredentials;
        this.recordsMaxCount = recordsMaxCount;
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServer;
    }

    //To get the Request Xml String
    public String getRequestXml() {

        // Values are concatenated without escaping, and a null timestamp string appears as the
        // text null. The field currentSyncStartedTimeFromServer is sent under the tag
        // currentSyncStartTimestamp, so renaming the field does not change the tag.
        String xmlString = "<" + "objGetAttorneyAssignmentsRequest" + ">" + objCredentials.getXml() + "<"+"recordsMaxCount"+">"+recordsMaxCount+"</"+"recordsMaxCount"+">"
        +"<"+"lastDataBaseUpdatedTimestamp"+">"+lastDataBaseUpdatedTimestamp+"</"+"lastDataBaseUpdatedTimestamp"+">"
        +"<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>"+ "</" + "objGetAttorneyAssignmentsRequest" + ">";

        return xmlString;
    }
}
