/*
 * Sends one edited future payment to the editFuturePayment web service and returns the server
 * error together with the new updated timestamp, if the reply has one. Parsing follows the same
 * pattern as the add and get calls. No exception reaches the caller: a socket timeout gives error
 * code 10000, and any other failure gives code 0. In both failure cases the timestamp stays null.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsEditFuturePayment {

	public wsEditFuturePayment() {
	}
	
	public editFuturePaymentResponse editFuturePayment(editFuturePaymentRequest request){
		editFuturePaymentResponse objResponse;
		clsError objError;
		String strResponse;
		String futurePaymentUpdatedTimestamp = null;
		try {
			strResponse = WebServiceCall.getResponseWithWSRequest(request.getXml(), "editFuturePayment", false);
			JSONObject jsonObject = new JSONObject(strResponse);
			// A missing objError makes getJSONObject throw, so such a reply ends in the code 0
			// branch.
			JSONObject errorObject = jsonObject.getJSONObject("objError");
			objError = null;
			if(errorObject != null){
				objError = new clsError(errorObject.getInt("errorCode"),
						errorObject.getString("errorDescription"),
						errorObject.getBoolean("recordsComplete"));
			}
			
			// A missing timestamp is left null, so the parsed server error still reaches the
			// caller.
			futurePaymentUpdatedTimestamp = jsonObject.optString("futurePaymentUpdatedTimestamp", null);
			objResponse = new editFuturePaymentResponse(objError, futurePaymentUpdatedTimestamp);

		} catch (SocketTimeoutException e) {
			// The timestamp is still null here, so a caller seeing code 10000 gets no timestamp to
			// store.
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.IDS_COMMUNICATION_FAILURE), true);
			objResponse = new editFuturePaymentResponse(objError, futurePaymentUpdatedTimestamp);
			e.printStackTrace();
		} catch (Exception e) {
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.None_Error_None_Network), true);
			objResponse = new editFuturePaymentResponse(objError, futurePaymentUpdatedTimestamp);
			e.printStackTrace();
		}
		
		return objResponse;
	}
}
