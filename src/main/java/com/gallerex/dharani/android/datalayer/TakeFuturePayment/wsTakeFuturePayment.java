/*
 * Sends a takeFuturePaymentRequest's XML to the takeFuturePayment web method, parses the returned
 * text as JSON and wraps the error and IDs_TSDict in a takeFuturePaymentResponse. Exceptions are
 * turned into a response that carries a local error instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsTakeFuturePayment {


	public takeFuturePaymentResponse takeFuturePayment(takeFuturePaymentRequest objReq) {
	
		takeFuturePaymentResponse objRes = null;
		String WS_Method = "takeFuturePayment";
		
		try {
			
			String inputJson_takeFuturePayment  = objReq.getXml();
			String strJSON = WebServiceCall.getResponseWithWSRequest(inputJson_takeFuturePayment, WS_Method,false);
			JSONObject jobj = new JSONObject(strJSON);
			
			// getJSONObject throws when objError is missing or is not an object, and that
			// exception lands in the generic handler below with code 0.
			JSONObject objError1 = jobj.getJSONObject("objError");
			
			clsError objError2 = null;
			if(objError1 != null){
					objError2 = new clsError
					(objError1.getInt("errorCode"), objError1.getString("errorDescription"), objError1.getBoolean("recordsComplete"));
			}
			else
				objError2 = null;
			
			objRes = new takeFuturePaymentResponse(objError2, jobj.optJSONObject("IDs_TSDict"));
		} catch (SocketTimeoutException e) {
			// Code 10000 with the timeout string marks a SocketTimeoutException; IDs_TSDict is
			// left null.
			clsError objErrorSocket = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.error_request_timeout), true);
			
			objRes = new takeFuturePaymentResponse(objErrorSocket, null);
			e.printStackTrace();
		} catch (Exception e) {
			// Any other exception, including a reply that is not valid JSON, gives code 0 with the
			// generic error string.
			clsError objError = new clsError(0,
					SharedVariables.globalContext
							.getString(R.string.error_message), true);
			objRes = new takeFuturePaymentResponse(objError, null);
			e.printStackTrace();
		}
		return objRes;
	}
}
