/*
 * Builds the XML body of an add-fax request by wrapping the credentials XML and then the fax XML
 * in one objAddFaxRequest element; both objects must be non-null when getXml runs.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class addFaxRequest {
    private clsCredentials objCredentials;
    private ClsAddFax objAddFax;

    public addFaxRequest(clsCredentials objCredentials, ClsAddFax objAddFax) {
        this.objCredentials = objCredentials;
        this.objAddFax = objAddFax;

    }

    public String getXml() {
        String strwXML = "<objAddFaxRequest>" +
                objCredentials.getXml() +
                objAddFax.getXml() +
                "</objAddFaxRequest>";
        return strwXML;
    }
}
