/*
 * Pairs the error status of a fetch-case-by-ID call with the complete case it returned; the
 * constructor takes the error first.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsError;

public class getCaseObjectByCaseIDResponse {
    public clsCompleteCase objCompleteCase;
    public clsError objError;
    public  getCaseObjectByCaseIDResponse(clsError objError, clsCompleteCase clsCompleteCase)
    {
        this.objError = objError;
        this.objCompleteCase = clsCompleteCase;
    }
}
