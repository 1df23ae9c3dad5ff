/*
 * Builds the XML body that asks for activities on a fresh install. It wraps the credentials' own
 * XML and the sync start timestamp in one objGetActivitiesForFreshAppRequest element.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Activities;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getActivitiesForFreshAppRequest {

    private clsCredentials objCredentials;
    private String currentSyncStartTimestamp;

    public getActivitiesForFreshAppRequest(clsCredentials objCredentials, String currentSyncStartTimestamp) {
        this.objCredentials = objCredentials;
        this.currentSyncStartTimestamp= currentSyncStartTimestamp;
    }

    public String getXml() {
        String requestString = "<objGetActivitiesForFreshAppRequest>";

        requestString += objCredentials.getXml();
        // The timestamp string is inserted as given, and a null value is written as the text null.
        requestString += "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>";
        requestString += "</objGetActivitiesForFreshAppRequest>";

        return requestString;
    }
}
