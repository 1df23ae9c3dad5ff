/*
 * Collects credentials, the current sync start and last sync timestamps and a device key. It
 * renders them as one objGetWhichTblsNeedUpdateRequest XML element for the server, with the
 * credentials' own XML first.
 */
package com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getWhichTblsNeedUpdateRequest {
    private clsCredentials objCredentials;
    private String currentSyncStartTimestamp;
    private String lastSyncTimestamp;
    private String deviceKey;

    public getWhichTblsNeedUpdateRequest(clsCredentials objCredentials, String currentSyncStartTimestamp, String lastSyncTimestamp, String deviceKey) {
        this.objCredentials                     = objCredentials;
        this.currentSyncStartTimestamp          = currentSyncStartTimestamp;
        this.lastSyncTimestamp                  = lastSyncTimestamp;
        this.deviceKey                          = deviceKey;
    }

    public String getRequestXm() {
        // Values are spliced in as they stand: a null timestamp or key becomes the text null
        // inside its element, and a null objCredentials makes this line throw
        // NullPointerException.
        String strXml   = "<objGetWhichTblsNeedUpdateRequest>" +
                            objCredentials.getXml() +
                            "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>" +
                            "<lastSyncTimestamp>" + lastSyncTimestamp + "</lastSyncTimestamp>" +
                            "<deviceKey>" + deviceKey + "</deviceKey>" +
                          "</objGetWhichTblsNeedUpdateRequest>";

        return strXml;
    }
}
