/*
 * Holds the business-address call result: the parsed error object and the addresses JSON array.
 * The array is null whenever errorCode was not 1 or the call failed.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Business.Address;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getAddressesForBusinessResponse {
    private clsError objError;
    private org.json.JSONArray arrayOfAddresses;


    public getAddressesForBusinessResponse(clsError objError, JSONArray arrayOfAddresses) {
        this.objError = objError;
        this.arrayOfAddresses = arrayOfAddresses;
    }

    public JSONArray getArrayOfAddresses() { return arrayOfAddresses; }

    public clsError getObjError() { return objError; }
}
