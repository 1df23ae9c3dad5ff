/*
 * Carries the result of an events fetch: the error object and the raw JSON array of events, stored
 * as given without parsing.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getEventsResponse {
    public clsError objError;
    public JSONArray eventArray;

    public getEventsResponse(JSONArray eventArray, clsError objError) {
        this.objError = objError;
        this.eventArray = eventArray;
    }

}
