/*
 * Holds credentials and two sync timestamps and renders them as the objGetEventRequest XML body
 * for fetching events, passing the timestamps through as strings the caller has already formatted.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getEventsRequest {
    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;


    public getEventsRequest(clsCredentials objCredentials, int documentID, String lastDataBaseUpdatedTimestamp,String currentSyncStartedTimeFromServer) {
        this.objCredentials = objCredentials;
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServer;
    }

    public String getRequestXml()
    {
        // Values are concatenated without escaping, so a null timestamp appears as the text null;
        // objCredentials must be non-null because its getXml is called here.
        String xml =  "<objGetEventRequest>" +
                        this.objCredentials.getXml() +
                        "<lastDataBaseUpdatedTimestamp>" + this.lastDataBaseUpdatedTimestamp +"</lastDataBaseUpdatedTimestamp>" +
                        "<currentSyncStartTimestamp>" + this.currentSyncStartedTimeFromServer +"</currentSyncStartTimestamp>" +
                    "</objGetEventRequest>";
        return xml;
    }


}
