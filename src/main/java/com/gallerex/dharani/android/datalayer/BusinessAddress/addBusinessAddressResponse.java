/*
 * Holds the outcome of an add-business-address call: the server's error status and, when supplied,
 * the returned business address IDs and their update timestamps.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsError;

public class addBusinessAddressResponse {

    public clsError objError;
    public int[] businessAddressIDsArray;
    public String[] businessAddressUpdatedTimestamp;

    public addBusinessAddressResponse(int[] businessAddressIDsArrayResponse, clsError OBJEerror, String[] businessAddressUpdatedTimestampValue) {

        this.objError = OBJEerror;
        this.businessAddressIDsArray = businessAddressIDsArrayResponse;
        this.businessAddressUpdatedTimestamp = businessAddressUpdatedTimestampValue;
    }
}
