/*
 * Holds credentials, a timestamp string and the highest case ID stored locally, and renders them
 * as the XML body of the getCasesForFreshApp web-service call. The credentials' own XML comes
 * first inside the root element, followed by the timestamp and the ID as child elements.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Case;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasesForFreshAppRequest
{
    private String currentSyncStartTimestamp;
    private clsCredentials objCredentials;
    private Integer highestCaseIDInLocalDB;

    public getCasesForFreshAppRequest(clsCredentials objCredentials, String currentSyncStartTimestamp, Integer highestCaseIDInLocalDB)
    {
        this.objCredentials = objCredentials;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
        this.highestCaseIDInLocalDB = highestCaseIDInLocalDB;
    }

    /**
     * Builds the string by plain concatenation, so a null timestamp or null ID appears as the
     * literal text null.
     */
    public String getRequestXml()
    {
        String requestXml =  "<objGetCasesForFreshAppRequest>" +
                this.objCredentials.getXml() +
                "<currentSyncStartTimestamp>" +
                this.currentSyncStartTimestamp +
                "</currentSyncStartTimestamp>" +
                "<highestCaseIDInLocalDB>" +
                this.highestCaseIDInLocalDB +
                "</highestCaseIDInLocalDB>" +
                "</objGetCasesForFreshAppRequest>";

        return requestXml;
    }
}
