/*
 * Holds an updateCharge reply: the error object plus parallel arrays in which index i gives a
 * charge's ID and its updated timestamp, both null when none were parsed.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateChargeResponse {

    public int[] chargeIDsArray;
    public clsError objError;
    public  String[] chargeUpdatedTimestamp;

    public updateChargeResponse(int[] chargeIDsArray, clsError objECsError, String[] _chargeUpdatedTimestamp) {
        this.objError = objECsError;
        this.chargeIDsArray = chargeIDsArray;
        this.chargeUpdatedTimestamp = _chargeUpdatedTimestamp;
    }
}
