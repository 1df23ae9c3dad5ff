/*
 * Builds the XML body for the credit purchase sync call from stored credentials and two
 * timestamps.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCreditsPurchaseRequest {

    clsCredentials objCredentials;
    String creditsPurchaseTblHighestTimestamp;
    String currentSyncStartTimestamp;

    public getCreditsPurchaseRequest(clsCredentials objCredentials,String creditsPurchaseTblHighestTimestamp,String currentSyncStartTimestamp) {

        this.objCredentials = objCredentials;
        this.creditsPurchaseTblHighestTimestamp = creditsPurchaseTblHighestTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;

    }

    public String getXml() {

        StringBuilder objStringBuilder = new StringBuilder();

        // Values are appended as given; e.g. an empty highest timestamp gives an empty
        // creditsPurchaseTblHighestTimestamp element. objCredentials must be non-null because its
        // getXml supplies the nested credentials element.
        objStringBuilder.append("<objFirmCreditsPurchaseInfoRequest>").append(objCredentials.getXml()).append("<creditsPurchaseTblHighestTimestamp>")
                .append(creditsPurchaseTblHighestTimestamp).append("</creditsPurchaseTblHighestTimestamp><currentSyncStartTimestamp>")
                .append(currentSyncStartTimestamp).append("</currentSyncStartTimestamp></objFirmCreditsPurchaseInfoRequest>");

        return objStringBuilder.toString();
    }
}
