/*
 * Builds the XML request that carries the credentials and a batch of payments, each payment's own
 * XML placed in list order inside updatePaymentsArray.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updatePaymentsRequest {

    public clsCredentials objCredentials;
    public List<clsPayment> paymentsArray;

    public updatePaymentsRequest(clsCredentials objCredentials,  List<clsPayment> paymentsArray) {
        this.objCredentials = objCredentials;
        this.paymentsArray=paymentsArray;
     }

    public String getRequestXml() {
        StringBuilder bld = new StringBuilder();

        String xmlTempString="";

        // Loops from index 0 to size - 1 inclusive; an empty list leaves the string empty, giving
        // an empty updatePaymentsArray element.
        for(int i=0;i<=paymentsArray.size()-1;i++)
        {
            xmlTempString+=paymentsArray.get(i).getXml();
        }

        bld.append("<objUpdatePaymentsRequest>");
        bld.append(objCredentials.getXml());
        bld.append("<updatePaymentsArray>");
        bld.append(xmlTempString);
        bld.append("</updatePaymentsArray>");
        bld.append("</objUpdatePaymentsRequest>");

        String xmlString = bld.toString();
        return xmlString;
    }

}
