/*
 * Carries the parsed result of a getPurchasePlans call: the error details and the plans array,
 * which is null when the reply had no such array or the call failed.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getPurchasePlansResponse {

    public clsError objError;
    public JSONArray arrayOfPurchasePlans;

    public getPurchasePlansResponse(clsError objError,JSONArray arrayOfPurchasePlans){

        this.objError = objError;
        this.arrayOfPurchasePlans = arrayOfPurchasePlans;

    }

}
