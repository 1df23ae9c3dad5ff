/*
 * Holds the error object, request ID, credit count, page count and available credit count, each
 * set once through the constructor; credits are doubles so fractional amounts fit, and nothing is
 * validated.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import com.gallerex.dharani.android.datalayer.clsError;

public class addFaxResponse {
    //Response data from the server for an add-fax request.

    public clsError objError;
    public long faxRequestID;
    public double faxCreditsCount;
    public int faxPagesCount;
    public double faxAvailableCreditsCount;

    public addFaxResponse(clsError objError, long faxRequestID, double faxCreditsCount, int faxPagesCount, double faxAvailableCreditsCount) {

        this.objError = objError;
        this.faxRequestID = faxRequestID;
        this.faxCreditsCount = faxCreditsCount;
        this.faxPagesCount = faxPagesCount;
        this.faxAvailableCreditsCount = faxAvailableCreditsCount;

    }
}
