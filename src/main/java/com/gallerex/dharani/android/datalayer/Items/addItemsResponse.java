/*
 * Holds the reply to an add-items call: an error object, an array of item IDs and an array of
 * updated-date strings.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.datalayer.clsError;

public class addItemsResponse {
	
	public clsError objError;
	public int[] arrayOfItemsIDs;
	public String[] arrayOfItems_dateUpdated;

	public addItemsResponse (clsError objError, int[] arrayOfItemsIDs, String[] arrayOfItems_dateUpdated) {
		this.objError = objError;
		this.arrayOfItemsIDs = arrayOfItemsIDs;
		this.arrayOfItems_dateUpdated = arrayOfItems_dateUpdated;
	}

}
