/*
 * Builds the XML body that asks for one complete case by its case ID, with the credentials' XML
 * followed by the ID.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCaseObjectByCaseIDRequest {
    public  clsCredentials objCredentials;
    int caseID;

    public getCaseObjectByCaseIDRequest(clsCredentials objCredential, int caseID)
    {
        this.objCredentials = objCredential;
        this.caseID = caseID;

    }

    /**
     * The ID is an int, so it goes into the body as plain digits. Each call also prints the ID to
     * standard output.
     */
    public String getRequestXml()
    {         String xmlString = "<objGetCaseObjectByCaseIDRequest>" + objCredentials.getXml()+ "<caseID>" + caseID + "</caseID> " + "</objGetCaseObjectByCaseIDRequest>";
        System.out.println("getCaseObjectByCaseIDRequest caseID" + caseID);
        return  xmlString;
    }
}
