/*
 * Carries the parameters of a case sync request and renders them as XML. getRequestXml writes the
 * credentials, then the last database update timestamp, then the current sync start timestamp.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasesRequest {
    public clsCredentials objCredentials;
    int recordsMaxCount;
    String lastDataBaseUpdatedTimestamp;
    int lastInsertedCaseID;
    /**
     * Public, unlike the other parameters, so it can be read or replaced after construction.
     */
    public String currentSyncStartedTimeFromServer;

    public getCasesRequest(clsCredentials credentials, int recordsMaxCount, String lastUpdate, int lastInsertedID, String currentSyncStartedTime)
    {
        this.objCredentials = credentials;
        this.recordsMaxCount = recordsMaxCount;
        this.lastInsertedCaseID = lastInsertedID;
        this.lastDataBaseUpdatedTimestamp = lastUpdate;
        this.currentSyncStartedTimeFromServer = currentSyncStartedTime;
    }
    public String getRequestXml()
    {
        // Timestamps are concatenated as given, so a null value is sent as the literal text null.
        // The call also logs both values to standard output.
        String xmlString = "<objGetCaseRequest>" + objCredentials.getXml()+ "<lastDataBaseUpdatedTimestamp>" + lastDataBaseUpdatedTimestamp + "</lastDataBaseUpdatedTimestamp>"+
                "<currentSyncStartTimestamp>" + currentSyncStartedTimeFromServer + "</currentSyncStartTimestamp>" + "</objGetCaseRequest>";
        System.out.println("getcases lastDataBaseUpdatedTimestamp " + lastDataBaseUpdatedTimestamp + " currentSyncStartTimestamp " + currentSyncStartedTimeFromServer);
        return  xmlString;
    }
}
