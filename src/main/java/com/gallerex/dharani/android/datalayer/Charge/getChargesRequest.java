/*
 * Carries the credentials and two sync timestamps for a getCharges call and serialises them into
 * the XML body sent to the server.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getChargesRequest {

    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;

    public getChargesRequest(clsCredentials objCredentials,String lastDataBaseUpdatedTimestamp, String currentSyncStartedTimeFromServer) {
        this.objCredentials = objCredentials;
        this.lastDataBaseUpdatedTimestamp=lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer=currentSyncStartedTimeFromServer;
    }

    public String getRequestXml() {

        String strRequestXml = "";
        // Values are concatenated between the tags as given, so a null timestamp appears as the
        // text null; objCredentials must not be null.
        strRequestXml = "<objGetChargeRequest>" + objCredentials.getXml() + "<lastDataBaseUpdatedTimestamp>" + lastDataBaseUpdatedTimestamp + "</lastDataBaseUpdatedTimestamp><currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp></objGetChargeRequest>";

        return strRequestXml;
    }

}
