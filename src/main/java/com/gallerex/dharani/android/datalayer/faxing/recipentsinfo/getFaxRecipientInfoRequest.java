/*
 * Holds the credentials and two sync timestamps, and renders them as the XML body of a fax
 * recipient info request.
 */
package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFaxRecipientInfoRequest {
    // objects required by class
    private String lastDataBaseUpdatedTimestamp, currentSyncStartTimestamp;
    private clsCredentials objCredentials;

    // constructor of the class
    public getFaxRecipientInfoRequest(clsCredentials objCredentials,
                                      String lastDataBaseUpdatedTimestamp,
                                      String currentSyncStartTimestamp) {
        this.objCredentials = objCredentials;
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;
    }

    // builds the request xml including the credentials
    public String getXml() {
        // The credentials XML comes first, then both timestamps inserted as given. String
        // concatenation writes a null timestamp as the text null.
        String xmlString = "<objFaxRecipientInfoRequest>" + objCredentials.getXml() + "<lastDataBaseUpdatedTimestamp>" + lastDataBaseUpdatedTimestamp
                + "</lastDataBaseUpdatedTimestamp><currentSyncStartTimestamp>" + currentSyncStartTimestamp
                + "</currentSyncStartTimestamp> </objFaxRecipientInfoRequest>";
        return xmlString;
    }
}
