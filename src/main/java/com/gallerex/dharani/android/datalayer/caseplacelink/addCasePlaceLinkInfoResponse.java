/*
 * Carries an add-case-place-link result as a clsError plus an array of link IDs and an array of
 * timestamps. The constructor stores the given references as they are, so either array may be
 * null.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsError;

public class addCasePlaceLinkInfoResponse {
    public clsError objError;
    public int[] casePlaceLinkIDsArray;
    public String[] casePlaceUpdatedTimestamp;

    public addCasePlaceLinkInfoResponse(clsError objError,int[] casePlaceLinkIDsArray,String[] casePlaceUpdatedTimestamp){
        this.objError = objError;
        this.casePlaceLinkIDsArray = casePlaceLinkIDsArray;
        this.casePlaceUpdatedTimestamp = casePlaceUpdatedTimestamp;
    }
}
