/*
 * Holds an add-charge reply, which is an error object plus arrays of charge IDs and
 * updated-timestamp strings, all set only through the constructor.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsError;

public class addChargeResponse {

    public clsError objError ;
    public int[] chargeIDsArray;
    public String[] chargeUpdatedTimestamp;

    public addChargeResponse(int[] chargeIDsArray, clsError objError,String[] chargeUpdatedTimestamp){

        this.objError = objError;
        this.chargeIDsArray = chargeIDsArray;
        this.chargeUpdatedTimestamp = chargeUpdatedTimestamp;
    }

}
