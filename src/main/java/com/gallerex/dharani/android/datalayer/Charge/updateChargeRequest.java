/*
 * Wraps credentials and a list of charges and serialises them as the XML body of an updateCharge
 * call.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateChargeRequest {

    public clsCredentials objCredentials;
    public List<clsCharge> chargesArray = null;

    public updateChargeRequest(clsCredentials objCredentials, List<clsCharge> _ChargesArray) {
        this.objCredentials = objCredentials;
        this.chargesArray = _ChargesArray;
    }

    public String getRequetXml() {

        String strRequestXml = "";

        // Appends each charge's own XML in list order; an empty list yields an empty chargesArray
        // element, and a null list throws.
        for (int iCtr = 0; iCtr <= (chargesArray.size() - 1); iCtr++) {
            strRequestXml += chargesArray.get(iCtr).getXml();
        }

        strRequestXml = "<objUpdateChargeRequest>" + objCredentials.getXml() + "<chargesArray>" + strRequestXml + "</chargesArray></objUpdateChargeRequest>";

        return strRequestXml;
    }
}
