/*
 * Holds the outcome of an update-contacts call: the clsError plus parallel arrays of server
 * PersonIDs and their update timestamps, matched by index.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateMyContactsResponse {
    public clsError objError;
    public int[] personIDsArray;
    public String[] personUpdatedTimestamp;


    public updateMyContactsResponse(clsError pObjError, int[] pPersonIDsArray, String[] pPersonUpdatedTimestamp) {
        objError = pObjError;
        personIDsArray = pPersonIDsArray;
        personUpdatedTimestamp = pPersonUpdatedTimestamp;

    }

}
