/*
 * Fetches future payments from the getFuturePayments web service, sending the sync start timestamp
 * and the table's highest timestamp, and returns the server error with the raw JSON array for the
 * caller to parse. No exception reaches the caller: a socket timeout maps to error code 10000 and
 * anything else to code 0, both with a null array.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFuturePayments {

	public wsGetFuturePayments() {
		
	}
	
	public getFuturePaymentsResponse getFuturePayments(getFuturePaymentsRequest request){
		getFuturePaymentsResponse objResponse;
		clsError objError;
		String strResponse;
		JSONArray jsonArray = null;
		try {
			strResponse = WebServiceCall.getResponseWithWSRequest(request.getRequestXml(), "getFuturePayments", false);
			JSONObject jsonObject = new JSONObject(strResponse);
			JSONObject errorObject = jsonObject.getJSONObject("objError");
			objError = new clsError(errorObject.getInt("errorCode"),
					errorObject.getString("errorDescription"),
					errorObject.getBoolean("recordsComplete"));
			
			// Only code 1 reads the array, unlike the add call, which also accepts code 2.
			if(objError.errorCode == 1){
				// optJSONArray returns null, rather than throwing, when the key is absent or not
				// an array, so a code 1 reply without payments still returns its error with a null
				// array.
				jsonArray = jsonObject.optJSONArray("arrayOfFuturePayments");
			}
			objResponse = new getFuturePaymentsResponse(objError, jsonArray);

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.IDS_COMMUNICATION_FAILURE), true);
			// The array is passed as null on failure, so callers must check objError before using
			// jsonArray.
			objResponse = new getFuturePaymentsResponse(objError, null);
		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.None_Error_None_Network), true);
			objResponse = new getFuturePaymentsResponse(objError, null);
			e.printStackTrace();
		}
		
		return objResponse;
	}
}
