/*
 * Holds the server's error status and the raw JSON array of fax requests from a fetch; the array
 * may be null.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFaxRequestsResponse {

    public clsError objError;
    public JSONArray arrayOfFaxRequestObjects;

    public getFaxRequestsResponse(clsError objError, JSONArray arrayOfFaxRequestObjects) {
        super();
        this.objError = objError;
        this.arrayOfFaxRequestObjects = arrayOfFaxRequestObjects;
    }
}
