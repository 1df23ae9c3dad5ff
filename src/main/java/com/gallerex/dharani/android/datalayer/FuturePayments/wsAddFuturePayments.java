/*
 * Sends an addFuturePayments request through WebServiceCall, parses the JSON reply and returns the
 * server error together with the IDs and updated timestamps of the added payments. The two arrays
 * are filled in parallel, entry i of each coming from the same JSON object, and stay null unless
 * errorCode is 1 or 2. No exception reaches the caller: a socket timeout gives error code 10000,
 * and any other failure gives code 0, each with a localized message and recordsComplete set to
 * true.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddFuturePayments {

	public wsAddFuturePayments() {
	}
	
	public addFuturePaymentsResponse addFuturePayments(addFuturePaymentsRequest request){
		addFuturePaymentsResponse objResponse;
		clsError objError;
		String strResponse;
		int futurePaymentIDsArray[] = null;
		String futurePaymentUpdatedTimestampArray[] = null;
		try {
			strResponse = WebServiceCall.getResponseWithWSRequest(request.getRequestXml(), "addFuturePayments", false);
			
			JSONObject jsonObject = new JSONObject(strResponse);
			// getJSONObject throws JSONException when objError is missing, which lands in the
			// generic catch and gives code 0.
			JSONObject errorObject = jsonObject.getJSONObject("objError");
			objError = new clsError(errorObject.getInt("errorCode"),
					errorObject.getString("errorDescription"),
					errorObject.getBoolean("recordsComplete"));
			// Both code 1 and code 2 carry the ID array; any other code returns the error with
			// both arrays null.
			if(objError.errorCode == 1 || objError.errorCode == 2){
				JSONArray jsonArray = jsonObject.getJSONArray("futurePaymentsID_TSArray");
				// getJSONArray throws JSONException if the key is absent, so a code 1 or 2 reply
				// without futurePaymentsID_TSArray ends in the code 0 branch.
				if(jsonArray != null){
					futurePaymentIDsArray = new int[jsonArray.length()];
					futurePaymentUpdatedTimestampArray = new String[jsonArray.length()];
					// For example, [{futurePaymentID:5, ...}, {futurePaymentID:8, ...}] gives IDs
					// {5, 8}, and the two timestamps land at the same indexes 0 and 1.
					for(int i=0; i<jsonArray.length(); i++){
						futurePaymentIDsArray[i] = jsonArray.getJSONObject(i).getInt("futurePaymentID");
						futurePaymentUpdatedTimestampArray[i] = jsonArray.getJSONObject(i).getString("futurePaymentUpdatedTimestamp"); 
					}
				}		
				
			}	
			
			objResponse = new addFuturePaymentsResponse(objError, futurePaymentIDsArray,futurePaymentUpdatedTimestampArray);

		} catch (SocketTimeoutException e) {
			// SharedVariables.globalContext must be set before this runs, since both catch
			// branches read their message text from it.
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.IDS_COMMUNICATION_FAILURE), true);
			objResponse = new addFuturePaymentsResponse(objError,futurePaymentIDsArray,futurePaymentUpdatedTimestampArray);
		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.None_Error_None_Network), true);
			objResponse = new addFuturePaymentsResponse(objError,futurePaymentIDsArray,futurePaymentUpdatedTimestampArray);
			e.printStackTrace();
		}
		
		return objResponse;
	}
	
}
