/*
 * Wraps the caller's credentials into the XML body that is sent for getAvailableFirmCredits,
 * nesting the credentials' own XML unchanged inside one root element; objCredentials must be
 * non-null when getXml runs.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getAvailableFirmCreditsRequest {
    private clsCredentials objCredentials;

    public getAvailableFirmCreditsRequest(clsCredentials objCredentials) {
        this.objCredentials = objCredentials;
    }

    //Generate the XML string from the class attributes
    public String getXml() {
        String xml = "<objGetAvailableFirmCreditsRequest>" + objCredentials.getXml() + "</objGetAvailableFirmCreditsRequest>";
        return xml;
    }
}
