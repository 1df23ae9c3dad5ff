/*
 * Builds the XML body that wsEditPayment sends: the credentials' XML, then the payment's XML,
 * inside one objEditPaymentRequest element; both objects must be non-null when getXml runs.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class editPaymentRequest {

    clsCredentials objCredentials;
    clsPayment objPayment;

    public editPaymentRequest(clsCredentials objCredentials, clsPayment objPayment) {
        this.objCredentials = objCredentials;
        this.objPayment = objPayment;
    }

    public String getXml() {
        StringBuilder bld = new StringBuilder();
        bld.append("<objEditPaymentRequest>");
        bld.append(objCredentials.getXml());
        bld.append(objPayment.getXml());
        bld.append("</objEditPaymentRequest>");
        return bld.toString();
    }

}
