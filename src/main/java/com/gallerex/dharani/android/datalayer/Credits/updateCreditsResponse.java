/*
 * Result of wsUpdateCredits.updateCredits: the error block and two parallel arrays where index i
 * pairs a credit ID with its update timestamp; both arrays are null unless errorCode was 1 or 2
 * and the reply carried creditsID_TSArray.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateCreditsResponse {

    public clsError objError;
    public int[] creditsIDsArray;
    public String[] creditsUpdatedTimestamp;

    public updateCreditsResponse(clsError objError, int[] creditsIDsArray, String[] creditsUpdatedTimestamp) {
        this.objError = objError;
        this.creditsIDsArray = creditsIDsArray;
        this.creditsUpdatedTimestamp = creditsUpdatedTimestamp;
    }

}
