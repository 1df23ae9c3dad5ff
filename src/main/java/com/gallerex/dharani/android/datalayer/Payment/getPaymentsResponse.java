/*
 * Carries the parsed getPayments reply: the error object and the raw payments JSON array, which
 * may be null.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getPaymentsResponse {

    public clsError objError;
    public JSONArray paymentsArray;

    public getPaymentsResponse(clsError objError, JSONArray paymentsArray) {

        this.objError = objError;
        this.paymentsArray = paymentsArray;

    }
}
