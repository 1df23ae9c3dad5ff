/*
 * Holds the reply to an event update: the error object plus an array of event ids and an array of
 * updated timestamps, stored exactly as passed with no length check between them.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateEventResponse {
    public clsError objError;
    public int[] eventIDsArray;
    public String[] eventUpdatedTimestamp;

    public updateEventResponse( int[] eventIDsArray, clsError objError, String[] eventUpdatedTimestamp) {
        this.objError = objError;
        this.eventIDsArray = eventIDsArray;
        this.eventUpdatedTimestamp = eventUpdatedTimestamp;
    }
}
