/*
 * Stores the clsError and charge array from a getChargesForCases reply; the array stays null
 * unless the error code is 1 and the reply held an array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Charge;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getChargesForCasesResponse
{
    private clsError objError;
    private JSONArray arrayOfCharges;

    public getChargesForCasesResponse(clsError objError, JSONArray arrayOfCharges) {
        this.objError = objError;
        this.arrayOfCharges = arrayOfCharges;
    }

    public JSONArray getArrayOfCharges() {
        return arrayOfCharges;
    }

    public clsError getObjError() {
        return objError;
    }
}
