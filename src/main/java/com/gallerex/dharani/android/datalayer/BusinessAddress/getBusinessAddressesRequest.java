/*
 * Carries credentials and two sync timestamps for a business-address fetch, and builds the XML
 * body that wsGetBusinessAddresss sends to the web service.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getBusinessAddressesRequest {

    public clsCredentials objCredentials;
    /**
     * Package-private, unlike the other two fields; set only by the constructor.
     */
    String lastDataBaseUpdatedTimestamp;
    public String currentSyncStartedTimeFromServer;

    public getBusinessAddressesRequest(clsCredentials objClsCredentials, String lastDataBaseUpdatedTimestamp1, String currentSyncStartedTimeFromServer) {
        objCredentials = objClsCredentials;
        lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp1;
        this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServer;
    }
    //Builds the xml sent to the web service.
    public String getRequestXml() {
        // Neither timestamp is escaped, and a null prints as null. objCredentials must be non-null
        // because its getXml is called. The tag is named currentSyncStartTimestamp even though the
        // field is currentSyncStartedTimeFromServer.
        String xmlString = "<objGetBusinessAddressRequest>"+objCredentials.getXml()+"<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>"
                + "<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp></objGetBusinessAddressRequest>";
        return xmlString;
    }
}
