/*
 * Holds the result of an add-payments call: an error object plus arrays of payment IDs and
 * updated-timestamp strings. The constructor takes the ID array first and the error second, and
 * stores the array references as given.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsError;

public class addPaymentsResponse {

	public clsError objError;
	public int[] PaymentIDsArray;
	public String paymentUpdatedTimestamp[];
	
	public addPaymentsResponse(int[] paymentArray, clsError newError,String[] paymentUpdatedTimeStampArray) {
		objError=newError;
		PaymentIDsArray = paymentArray;
		paymentUpdatedTimestamp = paymentUpdatedTimeStampArray;
	}
}
