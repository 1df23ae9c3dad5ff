/*
 * Builds the XML for the getFirmCreditcards web-service call: just the caller's credentials
 * wrapped in an objFirmCreditCardsRequest element. wsGetFirmCreditcards sends it.
 */
package com.gallerex.dharani.android.datalayer.FirmCreditcards;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFirmCreditcardsRequest {
    public clsCredentials objCredentials;

    public getFirmCreditcardsRequest(clsCredentials cred) {
        objCredentials = cred;
    }

    public String getXML() {
        StringBuilder xmlString = new StringBuilder();

        xmlString.append("<objFirmCreditCardsRequest>");
        xmlString.append(objCredentials.getXml());
        xmlString.append("</objFirmCreditCardsRequest>");

        return xmlString.toString();
    }
}
