/*
 * Carries one getNotesForHoursSpent result, pairing the parsed error record with the hours-note
 * array; both are set once in the constructor and exposed by getters.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Notes;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getNotesForHoursSpentResponse {
    private clsError objError;
    /**
     * Null whenever errorCode is not 1.
     */
    private org.json.JSONArray arrayOfHoursNotes;

    public getNotesForHoursSpentResponse(clsError objError, JSONArray arrayOfHoursNotes)
    {
        this.objError = objError;
        this.arrayOfHoursNotes = arrayOfHoursNotes;
    }

    public JSONArray getArrayOfHoursNotes() {
        return arrayOfHoursNotes;
    }

    public clsError getObjError()
    {
        return objError;
    }
}
