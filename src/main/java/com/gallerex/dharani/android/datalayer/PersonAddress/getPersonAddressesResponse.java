/*
 * Holds the reply to a fetch: an error object and the raw JSONArray of address records, stored as
 * passed and not parsed here.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getPersonAddressesResponse
{

	public clsError objError;
	public JSONArray personAddressArray;

	public getPersonAddressesResponse(JSONArray personAddressArrayArgument,
			clsError objErrorArgument)

	{
		this.objError = objErrorArgument;
		this.personAddressArray = personAddressArrayArgument;

	}

}
