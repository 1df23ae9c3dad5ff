package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

/**
 * Holds the raw address array; it stays null unless the server returned error code 1.
 */
public class getBusinessAddressesResponse {
    //Variables returned from the web service

    public clsError objError;
    public JSONArray businessAddressArray;
    //Constructor to get variables from webservice.
    public getBusinessAddressesResponse(JSONArray businessAddressArray1, clsError objClsError)
    {
        objError = objClsError;
        this.businessAddressArray = businessAddressArray1;
    }
}
