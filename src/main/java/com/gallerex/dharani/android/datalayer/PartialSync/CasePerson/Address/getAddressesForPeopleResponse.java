/*
 * Holds the clsError and address array parsed from a getAddressesForPeople reply;
 * wsGetAddressesForPeople leaves the array null unless the error code is 1 and the reply contained
 * an array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getAddressesForPeopleResponse
{
    private clsError objError;
    private JSONArray arrayOfAddresses;

    public getAddressesForPeopleResponse(clsError objError, JSONArray arrayOfAddresses) {
        this.objError = objError;
        this.arrayOfAddresses = arrayOfAddresses;
    }

    public JSONArray getArrayOfAddresses() {
        return arrayOfAddresses;
    }

    public clsError getObjError() {
        return objError;
    }
}
