/*
 * Holds the reply to an add request: an error object, an array of address IDs and an array of
 * updated timestamp strings, stored as passed without copying or checks.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsError;

public class addPersonAddressResponse {
	
	public clsError objError ;
	public String[] addressUpdatedTimestamp ;
	public int[] personAddressIDsArray;
	
	/**
	 * Arguments come as IDs, error, timestamps, which differs from the field order.
	 */
	public addPersonAddressResponse(int[] personAddressIDsArrayArg,clsError objErrorArg,String[] addressUpdatedTimestampArg){
		this.objError=objErrorArg;
		this.personAddressIDsArray = personAddressIDsArrayArg;
		this.addressUpdatedTimestamp=addressUpdatedTimestampArg;
	}
}
