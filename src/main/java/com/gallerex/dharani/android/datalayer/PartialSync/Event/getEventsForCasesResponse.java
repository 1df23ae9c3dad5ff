/*
 * Carries the outcome of an events request: the parsed error block, plus the events array that
 * wsGetEventsForCases sets only when the error code is 1 and otherwise leaves null.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Event;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getEventsForCasesResponse {
    private clsError objError;
    private JSONArray arrayOfEvents;

    public getEventsForCasesResponse(clsError pobjError, JSONArray parrayOfEvents) {
        objError = pobjError;
        arrayOfEvents = parrayOfEvents;
    }

    public JSONArray getArrayOfEvents() {
        return arrayOfEvents;
    }

    public clsError getObjError() {
        return objError;
    }
}
