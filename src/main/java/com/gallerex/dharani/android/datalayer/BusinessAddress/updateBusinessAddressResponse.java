package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsError;

/**
 * The ID and timestamp arrays line up by index, one entry per address returned by the server.
 */
public class updateBusinessAddressResponse {


    //Variables returned from the web service
    public clsError objError;
    /**
     * Null when the call failed or the error code was not 1 or 2.
     */
    public int[] businessAddressIDsArray;
    public String []businessAddressUpdatedTimestamp;
    //Used in wsUpdateBusinessAddress.java to pass variables received from server.
    public updateBusinessAddressResponse(int[] businessAddressIDsArray1, clsError objClsError,String []businessAddressUpdatedTimestamp)
    {
        objError = objClsError;
        this.businessAddressIDsArray = businessAddressIDsArray1;
        this.businessAddressUpdatedTimestamp = businessAddressUpdatedTimestamp;
    }
}
