/*
 * Holds what an assignment upload returns: an array of integer assignment IDs and an error object,
 * both stored exactly as passed to the constructor.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateAttorneyAssignmentResponse {
    /**
     * Kept as a plain int array. This class does not tie the entries to positions in the uploaded
     * list.
     */
    public int[] attorneyAssignmentIDsArray;
    public clsError objError;

    //Parameterised Constructor
    public updateAttorneyAssignmentResponse(int[] attorneyAssignmentIDsArray,clsError objError) {
        this.attorneyAssignmentIDsArray = attorneyAssignmentIDsArray;
        this.objError = objError;
    }
}
