/*
 * Holds the outcome of an add-event call: returned event IDs, updated timestamps as strings, and
 * an error.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsError;

public class addEventResponse {

	public int[] eventIDsArray;
	public clsError objError;
	public String[] eventUpdatedTimestamp;

	/**
	 * Constructor Method
	 */
	public addEventResponse(int[] eventIDsArray2, clsError objError2, String[] eventUpdatedTimestamp2) {

		// The arrays are kept as passed, so later changes by the caller show through these public
		// fields.
		this.objError = objError2;
		this.eventIDsArray = eventIDsArray2;
		this.eventUpdatedTimestamp = eventUpdatedTimestamp2;
	}

}
