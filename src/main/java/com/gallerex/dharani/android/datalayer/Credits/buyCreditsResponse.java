/*
 * Holds the result of buying credits: an error object and the available credit count, which can be
 * null because it is a Long.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

public class buyCreditsResponse {
    public clsError objError;
    public Long availableCredits;

    public buyCreditsResponse(clsError objError, Long availableCredits) {
        this.objError = objError;
        this.availableCredits = availableCredits;
    }
}
