/*
 * Carries the credentials and the payFlowIDsTblHighestTimestamp value and turns them into the XML
 * body for the getPaymentGateWayPayFlowIDs call.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getPaymentGateWayPayFlowIDsRequest {

    public String payFlowIDsTblHighestTimestamp;
    public clsCredentials objCredentials;

    public getPaymentGateWayPayFlowIDsRequest(
            clsCredentials myObjCredentials,
            String myPayFlowIDsTblHighestTimestamp) {
        objCredentials = myObjCredentials;
        payFlowIDsTblHighestTimestamp = myPayFlowIDsTblHighestTimestamp;
    }

    public String getXml() {
        String strRequestXml;

        // The credentials' own XML is placed first, then the timestamp; values are inserted as
        // they are, so a null timestamp becomes the text null inside its element.
        strRequestXml = "<objGetPaymentGateWayPayFlowIDsRequest>"
                + objCredentials.getXml()
                + "<payFlowIDsTblHighestTimestamp>"
                + payFlowIDsTblHighestTimestamp
                + "</payFlowIDsTblHighestTimestamp>"
                + "</objGetPaymentGateWayPayFlowIDsRequest>";
        return strRequestXml;
    }

}
