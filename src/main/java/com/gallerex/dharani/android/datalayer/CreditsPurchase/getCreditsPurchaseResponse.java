/*
 * Holds the parsed error status and the purchase array from one sync call; the array is null when
 * the reply had none or the call failed.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCreditsPurchaseResponse {

    public clsError objError;
    public JSONArray arrayOfPurchasedCredits;

    public getCreditsPurchaseResponse(clsError objError,JSONArray arrayOfPurchasedCredits) {

        this.objError = objError;
        this.arrayOfPurchasedCredits = arrayOfPurchasedCredits;
    }
}
