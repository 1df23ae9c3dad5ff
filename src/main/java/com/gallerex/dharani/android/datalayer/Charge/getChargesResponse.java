/*
 * Holds a getCharges reply: the raw charges JSON array, possibly null, and the error object parsed
 * from the response.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getChargesResponse {

    public JSONArray chargesArray;
    public clsError objError;

    public getChargesResponse(JSONArray chargesArray, clsError objECsError) {
        this.objError = objECsError;
        this.chargesArray = chargesArray;
    }
}
