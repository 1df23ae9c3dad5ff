/*
 * Holds the parsed addContactPlace result: the error plus arrays that wsAddContactPlaces fills in
 * step, so index i of the IDs matches index i of the timestamps.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.datalayer.clsError;

public class addContactPlaceResponse {
	public int[] PlaceIDsArray;
	public String[] placeUpdatedTimestamp;

	public clsError objError;

	public addContactPlaceResponse(int[] PlaceIDs, clsError objError, String[] placeUpdatedTimestamp) {
		this.objError = objError;
		this.PlaceIDsArray = PlaceIDs;
		this.placeUpdatedTimestamp = placeUpdatedTimestamp;
	}
}
