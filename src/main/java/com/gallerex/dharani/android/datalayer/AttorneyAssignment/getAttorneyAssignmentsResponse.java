/*
 * Holds what a get-assignments call returns: the raw JSON array of assignment records and an error
 * object, both stored as given by the caller.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getAttorneyAssignmentsResponse {
    /**
     * Kept as raw JSON and never converted into clsAttorneyAssignment objects by this class.
     */
    public JSONArray attorneyAssignmentsArray;
    public clsError objError;

    //Parameterised Constructor
    public getAttorneyAssignmentsResponse(JSONArray attorneyAssignmentsArray, clsError objError) {
        this.attorneyAssignmentsArray = attorneyAssignmentsArray;
        this.objError = objError;
    }
}
