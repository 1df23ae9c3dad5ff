/*
 * Pairs the server's error status with the payflow records parsed from a
 * getPaymentGateWayPayFlowIDs reply; wsGetPaymentGateWayPayFlowIDs always supplies a non-null
 * list.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class getPaymentGateWayPayFlowIDsResponse {

    public clsError objError;
    public List<clsPaymentGateWayPayFlowIDs> arrayOfPayFlowIDs;

    public getPaymentGateWayPayFlowIDsResponse(
            clsError myObjError,
            List<clsPaymentGateWayPayFlowIDs> myArrayOfPayFlowIDs) {

        objError = myObjError;
        arrayOfPayFlowIDs = myArrayOfPayFlowIDs;

    }

}
