/*
 * Sends an invoice-item update request to the web service and turns the JSON reply into an
 * updateInvoiceItemsResponse. The request XML goes to WebServiceCall under the operation name
 * "updateInvoiceItems". The reply's objError block becomes a clsError, and only error codes 1 or 2
 * lead to reading the parallel ID and timestamp arrays. A socket timeout or any other exception is
 * caught and still yields a response object instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateInvoiceItems {
	public updateInvoiceItemsResponse updateInvoiceItems(updateInvoiceItemsRequest objupdateInvoicesRequest) {
		updateInvoiceItemsResponse response = null;
		String arrayOfInvoices[] = null;
		clsError error = null;
		int arrayOfInvoicesIDs[] = null;
		try{
			String stringResult =
					WebServiceCall.getResponseWithWSRequest(objupdateInvoicesRequest.getXml(), "updateInvoiceItems", false);
			JSONObject jsonObject = new JSONObject(stringResult);
			JSONObject objErrorJson = jsonObject.getJSONObject("objError");
			error = new clsError(objErrorJson.getInt("errorCode"),objErrorJson.getString("errorDescription"),
					objErrorJson.getBoolean("recordsComplete"));
			// Only codes 1 and 2 carry the item array; for any other code both arrays stay null in
			// the response.
			if(error.errorCode == 1 || error.errorCode == 2){
				JSONArray arrayOfInvoicesJSONArray = jsonObject.getJSONArray("arrayOfInvoiceItemIDs_DateUpdated");
				if(arrayOfInvoicesJSONArray != null){
					// The two arrays are filled in step, so index i of the IDs matches index i of
					// the timestamps.
					arrayOfInvoicesIDs = new int[arrayOfInvoicesJSONArray.length()];
					arrayOfInvoices = new String[arrayOfInvoicesJSONArray.length()];
					for (int i = 0; i < arrayOfInvoicesJSONArray.length(); i++) {
						arrayOfInvoicesIDs[i] = arrayOfInvoicesJSONArray.getJSONObject(i).getInt("invoiceItemID");
						arrayOfInvoices[i] = arrayOfInvoicesJSONArray.getJSONObject(i).getString("invoiceItemUpdatedTimestamp");
					}
				}	
			}
			response = new updateInvoiceItemsResponse(error, arrayOfInvoicesIDs,arrayOfInvoices);
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			// A timeout maps to code 10000 with recordsComplete true; the arrays passed on are
			// whatever had been built, null unless parsing got that far.
			error = new clsError(10000, SharedVariables.globalContext.getString(R.string.network_server_not_responding), true);
			response = new updateInvoiceItemsResponse(error, arrayOfInvoicesIDs, arrayOfInvoices);
		}catch(Exception e){
			e.printStackTrace();
			// Any other failure, such as a missing JSON key, maps to code 0; the arrays may be
			// partly filled if it happened inside the loop.
			error = new clsError(0, SharedVariables.globalContext.getString(R.string.litigation_bug_message), true);
			response = new updateInvoiceItemsResponse(error, arrayOfInvoicesIDs, arrayOfInvoices);
		}
		return response;
	}
	
	
}
