/*
 * Pairs a server error object with the details of a single record, held as a clsRecordDetails.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.datalayer.clsError;

public class searchRecordDetailsResponse {
    public clsError objError;
    public clsRecordDetails objSearchRecordDetails;

    public searchRecordDetailsResponse(clsError objError, clsRecordDetails objSearchRecordDetails) {
        this.objError = objError;
        this.objSearchRecordDetails = objSearchRecordDetails;
    }


}
