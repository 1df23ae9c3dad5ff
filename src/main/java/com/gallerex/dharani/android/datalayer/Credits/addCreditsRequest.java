/*
 * Builds the XML body for sending a batch of credits. The credentials element comes first, then
 * each credit's own XML, concatenated in list order inside arrayOfCredits; an empty list yields an
 * empty arrayOfCredits element.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class addCreditsRequest {

    clsCredentials objCredentials;
    ArrayList<clsCredit> arrayOfCredits;

    public addCreditsRequest(clsCredentials objCredentials, ArrayList<clsCredit> arrayOfCredits) {
        this.objCredentials = objCredentials;
        this.arrayOfCredits = arrayOfCredits;
    }

    public String getXml() {
        String xmlString = "";

        for(clsCredit objCredit:arrayOfCredits)
            xmlString += objCredit.getXml();

        return "<objAddCreditsRequest>" + objCredentials.getXml() + "<arrayOfCredits>" + xmlString + "</arrayOfCredits></objAddCreditsRequest>";
    }
}
