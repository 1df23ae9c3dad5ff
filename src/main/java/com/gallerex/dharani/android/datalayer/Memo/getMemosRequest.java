/*
 * Holds the credentials and the two sync timestamps for a getMemos call and renders them as the
 * objGetMemosRequest XML body that wsGetMemos sends.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getMemosRequest {
    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;

    public getMemosRequest(clsCredentials objCredentials,String lastDataBaseUpdatedTimestamp,String currentSyncStartedTimeFromServer) {
        this.objCredentials=objCredentials;
        this.lastDataBaseUpdatedTimestamp=lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer=currentSyncStartedTimeFromServer;
    }

    public String getRequestXml() {
        // The credentials XML comes first. Both timestamps are inserted verbatim, without
        // escaping, so a null one becomes the text null. The currentSyncStartedTimeFromServer
        // field is written under the tag currentSyncStartTimestamp.
        String getMemosXml="<objGetMemosRequest>"+
                objCredentials.getXml()+
                "<lastDataBaseUpdatedTimestamp>"+this.lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>"+
                "<currentSyncStartTimestamp>"+this.currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>"+
                "</objGetMemosRequest>";
        return getMemosXml;
    }
}
