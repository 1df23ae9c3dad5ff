/*
 * Builds the XML for the addSearchRecord web method from credentials plus a record's ID and
 * dataset ID; wsAddSearchRecord sends it.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class addSearchRecordRequest {
    public clsCredentials objCredentials;
    public int searchRecordID;
    public int searchRecordDatasetID;

    public addSearchRecordRequest(clsCredentials objCredentials, int searchRecordID, int searchRecordDatasetID) {
        this.objCredentials = objCredentials;
        this.searchRecordID = searchRecordID;
        this.searchRecordDatasetID = searchRecordDatasetID;
    }

    public String getRequestXml() {
        String xmlString;

        // The two IDs are ints, so they are written as plain numbers with nothing to escape. The
        // credentials fragment from clsCredentials.getXml precedes them, and objCredentials must
        // be non-null.
        xmlString = "<objAddSearchRecordRequest>" + objCredentials.getXml() + "<searchRecordID>" + searchRecordID + "</searchRecordID>" +
                "<searchRecordDatasetID>" + searchRecordDatasetID + "</searchRecordDatasetID></objAddSearchRecordRequest>";
        return xmlString;
    }
}
