/*
 * Carries the result of an add-future-payments call as public fields: the error record, an array
 * of payment IDs and an array of update timestamps.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsError;

public class addFuturePaymentsResponse {
	public clsError objError;
	public int[] futurePaymentsIDsArray;
	public String[] futurePaymentsUpdatedTimestamp;
	public addFuturePaymentsResponse(clsError _objError, int[] _futurePaymentsIDsArray, String[] _futurePaymentsUpdatedTimestamp)
	{
		objError = _objError;
		futurePaymentsIDsArray = _futurePaymentsIDsArray;
		futurePaymentsUpdatedTimestamp = _futurePaymentsUpdatedTimestamp;
	}
}
