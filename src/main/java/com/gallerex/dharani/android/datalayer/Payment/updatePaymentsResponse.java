/*
 * Holds an update reply: the error plus payment IDs and timestamp strings as arrays; the
 * constructor takes the IDs first and the error second.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsError;

public class updatePaymentsResponse {
    public clsError objError;
    public int  paymentIDsArray[];
    public String paymentUpdatedTimestamp[];

    public updatePaymentsResponse(int paymentIDsArray[],clsError objError,String paymentUpdatedTimestamp[]) {

        this.objError = objError;
        this.paymentIDsArray=paymentIDsArray;
        this.paymentUpdatedTimestamp=paymentUpdatedTimestamp;
    }
}
