/*
 * Pairs the error status with the parsed cards; the list is null rather than empty when no cards
 * were parsed, and after a parse failure it may hold only the cards read before it, so callers
 * must check it for null.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getCreditCardsForCaseResponse 
{
	public clsError objError;
	public ArrayList<clsCaseCreditCard> arrayOfCaseCreditCards;
	
	public getCreditCardsForCaseResponse(clsError _objError, ArrayList<clsCaseCreditCard> _arrayOfCaseCreditCards)
	{
		objError = _objError;
		arrayOfCaseCreditCards = _arrayOfCaseCreditCards;
	}

}
