/*
 * Carries the fields for buying a plan of credits and turns them into one XML element:
 * credentials, planID, the card's XML, then the needToSaveCard flag.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class buyCreditsRequest {
    clsCredentials objCredentials;
    Integer planID;
    clsFirmCreditCard objFirmCreditCard;
    boolean needToSaveCard;

    public buyCreditsRequest(clsCredentials objCredentials, Integer planID, clsFirmCreditCard objFirmCreditCard, boolean needToSaveCard) {
        this.objCredentials = objCredentials;
        this.planID = planID;
        this.objFirmCreditCard = objFirmCreditCard;
        this.needToSaveCard = needToSaveCard;
    }

    public String getXml() {
        // This concatenation fixes the element order. needToSaveCard prints as true or false, and
        // a null planID prints as the text null.
        return "<objBuyCreditsRequest>" + objCredentials.getXml() + "<planID>" + planID + "</planID>" + objFirmCreditCard.getXml() + "<needToSaveCard>" + needToSaveCard + "</needToSaveCard></objBuyCreditsRequest>";
    }
}
