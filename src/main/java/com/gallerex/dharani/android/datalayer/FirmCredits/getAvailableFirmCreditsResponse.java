/*
 * Carries what wsGetAvailableFirmCredits returns: the error status, taken from the reply or made
 * up on failure, and the credit count, null whenever it could not be read.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.datalayer.clsError;

public class getAvailableFirmCreditsResponse {
    public clsError objError;
    public Long availableCredit;

    public getAvailableFirmCreditsResponse(clsError objError, Long availableCredit) {
        this.objError = objError;
        this.availableCredit = availableCredit;
    }
}
