/*
 * Holds the reply to an update request: an error object, an array of address IDs and an array of
 * updated timestamp strings, all stored as passed.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsError;

public class updatePersonAddressResponse {
	
	public clsError objError ;
	public String[] addressUpdatedTimestamp;
	public int[] personAddressIDsArray;
	
	/**
	 * Takes IDs first, then the error, then the timestamps.
	 */
	public updatePersonAddressResponse(int[] personAddressIDsArrayArg,clsError objErrorArg,String[] addressUpdatedTimestamp){
		this.objError=objErrorArg;
		this.personAddressIDsArray = personAddressIDsArrayArg;
		this.addressUpdatedTimestamp = addressUpdatedTimestamp;
	}
}
