package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

/**
 * Result of a fax recipient info request; the array is meaningful only when the error object
 * reports success.
 */
public class getFaxRecipientInfoResponse {
    // objects required by class
    public JSONArray arrayOfFaxRecipientInfoObjects;
    public clsError objError;

    // constructor of the class , need to pass error object and array of object if any
    public getFaxRecipientInfoResponse(clsError objError,
                                       JSONArray arrayOfFaxRecipientInfoObjects) {
        this.objError = objError;
        this.arrayOfFaxRecipientInfoObjects = arrayOfFaxRecipientInfoObjects;
    }
}
