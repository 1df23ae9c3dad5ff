/*
 * Carries a get-taxes call's error status and parsed taxes; wsGetTaxes leaves the list null unless
 * taxes came back.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class getTaxesResponse
{
	public clsError objError;
	public List<clsTaxes> arrayOfTaxes;
	public getTaxesResponse(clsError objError_Pam, List<clsTaxes> arrayOfTaxes_Pam) 
	{ 
		objError = objError_Pam;
		arrayOfTaxes = arrayOfTaxes_Pam;
	}
}
