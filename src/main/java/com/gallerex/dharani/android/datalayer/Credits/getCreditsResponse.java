package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCreditsResponse {

    public clsError objError;
    // Credits as received from the service, left unparsed
    public JSONArray CreditArray;

    /**
     * Either argument may be null; the array is null when the reply has no credit list or the call
     * fails.
     */
    public getCreditsResponse(clsError error, JSONArray creditArray) {

        objError = error;
        CreditArray = creditArray;

    }

}
