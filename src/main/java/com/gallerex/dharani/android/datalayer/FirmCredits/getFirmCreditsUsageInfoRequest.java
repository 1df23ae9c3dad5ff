/*
 * Builds the XML body sent for getFirmCreditsUsageInfo, placing the credentials' XML and two
 * timestamp strings, passed through as given, inside one root element.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFirmCreditsUsageInfoRequest {
    private clsCredentials objCredentials;
    private String creditUsageTblHighestTimeStamp;
    private String currentSyncStartTimestamp;

    public getFirmCreditsUsageInfoRequest(clsCredentials objCredentials, String creditUsageTblHighestTimeStamp, String currentSyncStartTimestamp) {
        this.objCredentials = objCredentials;
        this.creditUsageTblHighestTimeStamp = creditUsageTblHighestTimeStamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
    }

    //Generate the XML string from the class attributes
    public String getXml() {
        // The timestamps are inserted without escaping, and a null one becomes the text "null"
        // inside its tag, e.g. <currentSyncStartTimestamp>null</currentSyncStartTimestamp>;
        // objCredentials must be non-null since getXml is called on it.
        String xml = "<objGetFirmCreditsUsageInfoRequest>" +
                objCredentials.getXml() +
                "<creditUsageTblHighestTimeStamp>" + creditUsageTblHighestTimeStamp + "</creditUsageTblHighestTimeStamp>" +
                "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>" +
                "</objGetFirmCreditsUsageInfoRequest>";
        return xml;
    }
}
