/*
 * Holds the reply to a get-items call: an error object and the list of items returned.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class getItemsResponse {

	public clsError objError;
	public List<clsItems> arrayOfItems;
	
	public getItemsResponse (clsError objError, List<clsItems> arrayOfItems) {
		this.objError = objError;
		this.arrayOfItems = arrayOfItems;
	}
}
