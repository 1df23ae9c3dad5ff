/*
 * Reads credit-purchase records through CreditsPurchasesDBOperations. It either broadcasts the
 * whole list through the global context or returns the purchase total computed by the data layer.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.CreditsPurchasesDBOperations;

import java.util.ArrayList;
import java.util.List;

public class BLPurchasedCreditsOperations {
	
	/**
	 * Reads all credit purchases from the DB and passes them on using a broadcast.
	 */
	public void getAllCreditPurchasesFromDB(Activity activityCalled) {
		CreditsPurchasesDBOperations dbOperations = new CreditsPurchasesDBOperations();
		List creditPurchase = dbOperations.getAllCreditPurchases();
		Log.e("credit purchase", "List"+creditPurchase);
		// The action string comes from a resource, so receivers must register for that same
		// resource value to get the list.
		Intent intent = new Intent(SharedVariables.globalContext.getResources().getString(2131230981));
		// The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
		// that type; each element must be Parcelable for the extra to be written.
		intent.putParcelableArrayListExtra("creditPurchaseList", new ArrayList(creditPurchase));
		SharedVariables.globalContext.sendBroadcast(intent);
	}
	
	
	/**
	 * Each call builds a new DB operations object and returns its total as it is.
	 */
	public Double getTotalCreditsPurchased(){
		CreditsPurchasesDBOperations creditsPurchasesDBOperations = new CreditsPurchasesDBOperations();
		return creditsPurchasesDBOperations.getTotalCreditsPurchaseAmount();
	}
}
