/*
 * Pairs the server's error object with the downloaded complete case; wsAddSearchRecord leaves
 * objCompleteCase null unless the error code is 1.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.datalayer.Case.clsCompleteCase;
import com.gallerex.dharani.android.datalayer.clsError;

public class addSearchRecordResponse {
    public clsError objError;
    public clsCompleteCase objCompleteCase;

    public addSearchRecordResponse(clsError objError, clsCompleteCase objCompleteCase) {
        this.objError = objError;
        this.objCompleteCase = objCompleteCase;
    }
}
