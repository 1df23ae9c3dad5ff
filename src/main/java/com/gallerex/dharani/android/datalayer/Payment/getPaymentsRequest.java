/*
 * Builds the XML request for fetching payments, carrying the credentials plus two timestamp
 * strings; wsGetPayments sends its output to the getPayments service.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getPaymentsRequest {

    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;

    public getPaymentsRequest(clsCredentials objCredentials, String lastDataBaseUpdatedTimestamp,String currentSyncStartedTimeFromServer) {
        this.objCredentials = objCredentials;
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer=currentSyncStartedTimeFromServer;
    }

    public String getRequestXml() {
        StringBuilder bld = new StringBuilder();
        bld.append("<objGetPaymentsRequest>");
        bld.append(objCredentials.getXml());
        bld.append("<lastDataBaseUpdatedTimestamp>");
        bld.append(lastDataBaseUpdatedTimestamp);
        bld.append("</lastDataBaseUpdatedTimestamp>");
        // The field currentSyncStartedTimeFromServer is sent in a currentSyncStartTimestamp
        // element; both timestamps are appended as given, so a null one appears as the text null.
        bld.append("<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>");
        bld.append("</objGetPaymentsRequest>");

        String xmlString = bld.toString();
        return xmlString;
    }
}
