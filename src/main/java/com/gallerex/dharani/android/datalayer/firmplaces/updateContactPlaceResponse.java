/*
 * Holds the parsed UpdateContactPlace result: the error plus paired arrays of server place IDs and
 * updated timestamps, both null after a failure or a code other than 1 or 2.
 */
package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateContactPlaceResponse {
	public clsError objError;
	public int[] placeIDsArray;
	public String[] placeUpdatedTimestamp;

	public updateContactPlaceResponse(int[] PlaceIDs, clsError objError, String[] placeUpdatedTimestamp) {
		this.objError = objError;

		this.placeIDsArray = PlaceIDs;
		this.placeUpdatedTimestamp = placeUpdatedTimestamp;
	}
}
