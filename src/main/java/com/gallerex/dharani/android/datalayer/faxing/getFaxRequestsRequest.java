/*
 * Builds the XML body of a fax-requests fetch: the credentials fragment from clsCredentials, then
 * the last database update timestamp and the current sync start time, both inserted as the given
 * strings.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFaxRequestsRequest {

    private clsCredentials objCredentials;
    private String lastDataBaseUpdatedTimestamp;
    private String currentSyncStartTimestamp;

    public getFaxRequestsRequest(clsCredentials objCredentials, String lastDataBaseUpdatedTimestamp, String currentSyncStartTimestamp) {
        super();
        this.objCredentials = objCredentials;
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
    }

    /**
     * The timestamps are inserted as they are, so a null one appears as the text null.
     */
    public String getXml() {
        // Keeping this text in a variable lets String.replace strip every occurrence of it from
        // the logged copy, while the returned XML still contains it.
        String credentialsXml = objCredentials.getXml();
        String xmlString = "<objFaxRequestsRequest>" +
                credentialsXml +
                "<lastDataBaseUpdatedTimestamp>" +
                this.lastDataBaseUpdatedTimestamp +
                "</lastDataBaseUpdatedTimestamp>" +
                "<currentSyncStartTimestamp>" +
                this.currentSyncStartTimestamp +
                "</currentSyncStartTimestamp> " +
                "</objFaxRequestsRequest>";

        // Credentials are left out of the log
        Log.e("getFaxRequestsRequest", "getFaxRequestsRequest xmlString" + xmlString.replace(credentialsXml, ""));
        return xmlString;
    }


}
