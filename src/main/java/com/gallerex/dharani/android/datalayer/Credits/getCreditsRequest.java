/*
 * Builds the XML body for wsGetCredits: credentials, then the two timestamps as plain elements,
 * all inside objGetCreditsRequest.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCreditsRequest {

    clsCredentials objCredentials;
    String currentSyncStartTimestamp;
    String creditsTblHighestTimestamp;

    public getCreditsRequest(clsCredentials objCredentials, String currentSyncStartTimestamp, String creditsTblHighestTimestamp){
        this.objCredentials = objCredentials;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
        this.creditsTblHighestTimestamp = creditsTblHighestTimestamp;
    }

    public String getXml() {
        String xml = "<objGetCreditsRequest>";
        xml = xml + this.objCredentials.getXml();
        // Values are concatenated as given without escaping; a null timestamp is written as the
        // text null, as in <currentSyncStartTimestamp>null</currentSyncStartTimestamp>.
        xml = xml + "<currentSyncStartTimestamp>" + this.currentSyncStartTimestamp + "</currentSyncStartTimestamp>";
        xml = xml + "<creditsTblHighestTimestamp>" + this.creditsTblHighestTimestamp + "</creditsTblHighestTimestamp>";
        xml += "</objGetCreditsRequest>";
        return xml;
    }

}
