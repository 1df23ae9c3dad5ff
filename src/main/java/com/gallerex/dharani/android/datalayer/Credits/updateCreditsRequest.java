/*
 * Builds the XML body for wsUpdateCredits: credentials followed by each credit's XML, in list
 * order, inside an arrayOfCredits element.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class updateCreditsRequest {

    clsCredentials objCredentials;
    ArrayList<clsCredit> arrayOfCredits;

    public updateCreditsRequest(clsCredentials objCredentials, ArrayList<clsCredit> arrayOfCredits) {
        this.objCredentials = objCredentials;
        this.arrayOfCredits = arrayOfCredits;
    }

    public String getXml() {
        String xmlArrayOfCredits = "";
        // The list must not be null; an empty list yields <arrayOfCredits></arrayOfCredits>.
        for (clsCredit credit : arrayOfCredits) {
            xmlArrayOfCredits = xmlArrayOfCredits + credit.getXml();
        }
        String xml = "<objUpdateCreditsRequest>";
        xml = xml + this.objCredentials.getXml();
        xml = xml + "<arrayOfCredits>" + xmlArrayOfCredits + "</arrayOfCredits>";
        xml += "</objUpdateCreditsRequest>";
        return xml;
    }

}
