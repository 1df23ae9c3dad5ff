/*
 * Builds the request XML that asks for one record's details, identified by record ID and dataset
 * ID, with the caller's credentials in front. objCredentials must be non-null, because getXml is
 * called on it.
 */
package com.gallerex.dharani.android.datalayer.Search;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class searchRecordDetailsRequest {
    public clsCredentials objCredentials;
    public int searchRecordID;
    public int searchRecordDatasetID;

    public searchRecordDetailsRequest(clsCredentials objCredentials, int searchRecordID, int searchRecordDatasetID) {
        this.objCredentials = objCredentials;
        this.searchRecordID = searchRecordID;
        this.searchRecordDatasetID = searchRecordDatasetID;
    }

    /**
     * Builds the complete request, including the credentials XML.
     */
    public String getRequestXml() {
        String xmlString;

        xmlString = "<objSearchRecordDetailsRequest>" + objCredentials.getXml() + "<searchRecordID>" + searchRecordID + "</searchRecordID>" +
                "<searchRecordDatasetID>" + searchRecordDatasetID + "</searchRecordDatasetID></objSearchRecordDetailsRequest>";
        // Logs only the two IDs, at info level, so the credentials fragment never reaches the log.
        Log.i("searchRecordDetailsRequest", "request searchRecordID " + searchRecordID + " searchRecordDatasetID " + searchRecordDatasetID);
        return xmlString;
    }
}
