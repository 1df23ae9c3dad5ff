/*
 * Builds the objGetMyContactsRequest XML body that asks the server for contacts, carrying the
 * credentials plus two timestamp strings taken as given.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getMyContactsRequest {
    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;

    public getMyContactsRequest(clsCredentials pObjCredentials,
                                String pLastDatabaseUpdatedTiemStamp, String pCurrentSyncStartTimeStamp) {
        objCredentials = pObjCredentials;
        lastDataBaseUpdatedTimestamp = pLastDatabaseUpdatedTiemStamp;
        currentSyncStartedTimeFromServer = pCurrentSyncStartTimeStamp;
    }

    /**
     * Both timestamps are concatenated without escaping, so they must not contain XML special
     * characters, and Java string concatenation writes a null one as the literal text null.
     */
    public String getRequestXml() {
        String xmlString = objCredentials.getXml();

        xmlString = "<objGetMyContactsRequest>" +
                xmlString +
                "<lastDatabaseUpdatedTiemStamp>" +
                lastDataBaseUpdatedTimestamp +
                "</lastDatabaseUpdatedTiemStamp>" +
                "<currentSyncStartTimeStamp>" +
                currentSyncStartedTimeFromServer +
                "</currentSyncStartTimeStamp>" +
                "</objGetMyContactsRequest>";

        return xmlString;
    }

}
