/*
 * Holds the credentials, the old and new device UDIDs and a device token, and turns them into the
 * XML body for the UDID update call. The values are set once in the constructor and read only by
 * getRequestXml.
 */
package com.gallerex.dharani.android.datalayer.DeviceUDID;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class updateDeviceUDIDRequest {

    private clsCredentials objCredentials;
    private String oldUDID;
    private String latestUDID;
    private String deviceToken;

    public updateDeviceUDIDRequest(clsCredentials objCredentials,
                                   String oldUDID,
                                   String latestUDID,
                                   String deviceToken
    ) {
        this.objCredentials = objCredentials;
        this.oldUDID = oldUDID;
        this.latestUDID = latestUDID;
        this.deviceToken = deviceToken;

    }

    /**
     * Builds the body as root, then credentials XML, then the oldUDID, latestUDID and deviceToken
     * elements in that order. Strings are appended exactly as given, so a null UDID is written as
     * the text null. A null objCredentials throws NullPointerException here.
     */
    public String getRequestXml() {
        StringBuilder requestXml = new StringBuilder();
        requestXml.append("<objUpdateDeviceUDIDRequest>");
        requestXml.append(objCredentials.getXml());
        requestXml.append("<oldUDID>");
        requestXml.append(oldUDID);
        requestXml.append("</oldUDID>");
        requestXml.append("<latestUDID>");
        requestXml.append(latestUDID);
        requestXml.append("</latestUDID>");
        requestXml.append("<deviceToken>");
        requestXml.append(deviceToken);
        requestXml.append("</deviceToken>");
        requestXml.append("</objUpdateDeviceUDIDRequest>");
        return requestXml.toString();
    }

}
