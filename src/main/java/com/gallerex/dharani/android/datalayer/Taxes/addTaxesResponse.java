/*
 * Result of an add-taxes call: the error status plus index-aligned arrays of server tax IDs and
 * updated timestamps, filled by wsAddTaxes.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.datalayer.clsError;

public class addTaxesResponse {
	
	public clsError objError;
	public int[] arrayOfTaxIDs;
	public String[] arrayOfTax_dateUpdated;
	
	
	public addTaxesResponse(clsError objClsError_WSResponsePam, int[] localArrayOfTaxIDs_Pam, String[] arrayOfTax_dateUpdated_Pam){
		objError = objClsError_WSResponsePam;
		arrayOfTaxIDs = localArrayOfTaxIDs_Pam;
		arrayOfTax_dateUpdated = arrayOfTax_dateUpdated_Pam;
	}

}
