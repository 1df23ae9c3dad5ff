/*
 * Builds the XML body of an add-charge request: the credentials' XML, followed by a chargesArray
 * element that joins each charge's getXml output in list order.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addChargeRequest {

    public clsCredentials objCredentials ;
    public List<clsCharge> chargesArray;

    public addChargeRequest(clsCredentials objCredentials,List<clsCharge> chargesArray){

        this.objCredentials = objCredentials;
        this.chargesArray = chargesArray;
    }

    public String getRequestXml(){

        String chargesArrayXml = "";

        // An empty list still yields an empty chargesArray element.
        for(int i=0;i<=chargesArray.size()-1;i++) {
            chargesArrayXml = chargesArrayXml + chargesArray.get(i).getXml();
        }

        String xmlString = "<objAddChargeRequest>"+objCredentials.getXml()+"<chargesArray>"+chargesArrayXml+"</chargesArray></objAddChargeRequest>";
        // Only the charges part is logged so credentials stay out of the log
        System.out.println("chargess xmlString is:"+chargesArrayXml);
        return xmlString;
    }

}
