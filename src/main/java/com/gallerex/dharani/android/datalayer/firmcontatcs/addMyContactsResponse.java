/*
 * Holds the outcome of an add-contacts call: the clsError plus two parallel arrays, in which entry
 * i of personIDsArray pairs with entry i of personUpdatedTimestamp.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.clsError;

public class addMyContactsResponse {
    public clsError objError;
    public int[] personIDsArray;
    public String[] personUpdatedTimestamp;


    public addMyContactsResponse(clsError pObjError, int[] pPersonIDsArray, String[] pPersonUpdatedTimestamp) {
        objError = pObjError;
        personIDsArray = pPersonIDsArray;
        personUpdatedTimestamp = pPersonUpdatedTimestamp;

    }

}
