/*
 * Carries the result of the attorney-assignments call: the parsed error object and the assignments
 * JSON array. The array stays null unless errorCode was 1 and the reply held that array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getAttorneyAssignmentsForCasesResponse {

    private clsError objError;
    private org.json.JSONArray arrayOfAttorneyAssignments;

    public getAttorneyAssignmentsForCasesResponse(clsError objError, JSONArray arrayOfAttorneyAssignments) {
        this.objError = objError;
        this.arrayOfAttorneyAssignments = arrayOfAttorneyAssignments;
    }

    public JSONArray getArrayOfAttorneyAssignments() { return arrayOfAttorneyAssignments; }

    public clsError getObjError() { return objError; }
}
