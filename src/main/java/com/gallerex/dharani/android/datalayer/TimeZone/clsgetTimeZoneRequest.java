/*
 * Holds the token and the two sync timestamps for a time zone fetch, and renders them as the
 * objGetTimeZoneRequest XML that wsGetTimeZones posts.
 */
package com.gallerex.dharani.android.datalayer.TimeZone;

/**
 * This is a request class for get time zone data
 */
public class clsgetTimeZoneRequest
{
    String TokenId;
    String lastDataBaseUpdatedTimestamp;
    String currentSyncStartedTimeFromServer;

    public clsgetTimeZoneRequest(String TokenId, String lastDataBaseUpdatedTimestamp, String currentSyncStartedTimeFromServer)
    {
        this.TokenId=TokenId;
        this.lastDataBaseUpdatedTimestamp=lastDataBaseUpdatedTimestamp;
        this.currentSyncStartedTimeFromServer=currentSyncStartedTimeFromServer;
    }

    public String getRequestXML()
    {
        // Values are concatenated as they are, so a null field becomes the text null inside its
        // element; currentSyncStartedTimeFromServer is sent as currentSyncStartTimestamp.
        String LsRequestXml="<objGetTimeZoneRequest>"+
                "<tokenKey>"+TokenId+"</tokenKey>"+
                "<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>"+
                "<currentSyncStartTimestamp>"+currentSyncStartedTimeFromServer+"</currentSyncStartTimestamp>"+
                "</objGetTimeZoneRequest>";
        return LsRequestXml;
    }
}
