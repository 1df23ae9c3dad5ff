/*
 * Sends the XML of a takeFuturePaymentAsCreditRequest to the takeFuturePaymentAsCredit web method
 * and converts the JSON reply into a takeFuturePaymentAsCreditResponse holding the error and
 * IDs_TSDict. It follows the same steps as wsTakeFuturePayment: serialise, call, parse, then map,
 * with exceptions turned into a response that carries a local error.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsTakefuturePaymentAsCredit {

	
	public takeFuturePaymentAsCreditResponse takeFuturePaymentAsCredit(takeFuturePaymentAsCreditRequest objReq) {
	
		takeFuturePaymentAsCreditResponse objRes = null;
		String WS_Method = "takeFuturePaymentAsCredit";
		
		try {
			
			String inputJson_takeFuturePayment  = objReq.getXml();
			String strJSON = WebServiceCall.getResponseWithWSRequest(inputJson_takeFuturePayment, WS_Method,false);
			JSONObject jobj = new JSONObject(strJSON);
			
			// Unlike the invoice variants, this uses getJSONObject, so a reply without objError
			// throws and is reported as code 0 by the generic handler.
			JSONObject objError1 = jobj.getJSONObject("objError");
			
			clsError objError2 = null;
			if(objError1 != null){
					objError2 = new clsError
					(objError1.getInt("errorCode"), objError1.getString("errorDescription"), objError1.getBoolean("recordsComplete"));
			}
			else
				objError2 = null;
			
			objRes = new takeFuturePaymentAsCreditResponse(objError2, jobj.optJSONObject("IDs_TSDict"));
		} catch (SocketTimeoutException e) {
			// A timeout yields code 10000 and the timeout string, with IDs_TSDict null.
			clsError objErrorSocket = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.error_request_timeout), true);
			objRes = new takeFuturePaymentAsCreditResponse(objErrorSocket, null);
			e.printStackTrace();
		} catch (Exception e) {
			clsError objError = new clsError(0,
					SharedVariables.globalContext
					.getString(R.string.error_message), true);
			objRes = new takeFuturePaymentAsCreditResponse(objError, null);
			e.printStackTrace();
		}
		return objRes;
	}
}
