/*
 * Asks the server for the user's case list through the getCases operation. It returns the list as
 * a raw JSONArray, together with a clsError built from the reply's objError block. The list is
 * read only when the error code is 1. On any other code, a null reply, a timeout (code 10000) or
 * any other exception (code 0), the response carries a null array.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCases {
	/**
	 *  To get all user associated cases from server 
	 * @param requestObj
	 * @return object of type getCasesResponse
	 */
	public getCasesResponse getCaseFromServer(getCasesRequest requestObj)
	{
		getCasesResponse responseObj = null;
		clsError objError = null;
		JSONArray casesListArray=null;
		try
		{
			 
			
			String responseString = WebServiceCall.getResponseWithWSRequest(requestObj.getRequestXml(), "getCases", false);
			if (responseString!=null) {

				JSONObject rootObj=new JSONObject(responseString);
				JSONObject errObj= rootObj.getJSONObject("objError");
				objError=new clsError(errObj.getInt("errorCode"), errObj.getString("errorDescription"), errObj.getBoolean("recordsComplete"));

				if (objError.errorCode == 1) // when got the records successfully
				{
					// get all  case objects from JSON
					casesListArray = rootObj.optJSONArray("caseArray");
					   
			 

					responseObj = new getCasesResponse(casesListArray, objError);

				}
				else {
						responseObj = new getCasesResponse(casesListArray,objError);
				}

			}else
			{
				objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
				responseObj = new getCasesResponse(casesListArray,objError);
			}	
		}catch (SocketTimeoutException e)
		{
			// Timeouts get code 10000, distinct from the code 0 used for empty replies and other
			// exceptions.
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			responseObj = new getCasesResponse(casesListArray,objError);
		}
		catch (Exception e)
		{
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			responseObj = new getCasesResponse(casesListArray,objError);
			e.printStackTrace();
		}

		return responseObj;
	}
}
