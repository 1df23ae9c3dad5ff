/*
 * Wraps the error object that wsDeleteCreditCard builds from the server reply or from a local
 * failure.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.datalayer.clsError;

public class deleteCreditCardResponse 
{
	public clsError objError;

	public deleteCreditCardResponse(clsError _objError)
	{
		objError = _objError;		
	}
	
}
