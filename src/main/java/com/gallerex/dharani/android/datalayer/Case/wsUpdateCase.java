/*
 * Sends locally created or edited cases to the server through the updateCase operation and reads
 * back which cases it accepted. On error code 1 or 2, each casesIDsArray entry is unpacked into
 * two parallel arrays: server case IDs and their caseUpdatedTimestamp strings, where index i of
 * one matches index i of the other. Any other outcome returns a response with both arrays null and
 * a clsError describing the result.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateCase {

	 
	/**
	 * To update cases which are created or updated in mobile
	 * @param requestObj
	 * @return  response object
	 */
	public updateCaseResponse updateCaseToServer(updateCaseRequest requestObj)
	{
		updateCaseResponse responseObj = null;
		clsError objError = null;
		int[] pendingCasesIDs=null;
		String[] newCasesIDsWithRespectToDatabaseLocal = null;
		JSONArray newCasesIDsArray = null;
		try
		{
			String responseString = WebServiceCall.getResponseWithWSRequest(requestObj.getRequestXml(), "updateCase", false);

			if (responseString!=null) {

				JSONObject rootObj=new JSONObject(responseString);
				JSONObject errObj= rootObj.getJSONObject("objError");
				objError=new clsError(errObj.getInt("errorCode"), errObj.getString("errorDescription"), errObj.getBoolean("recordsComplete"));

				if (objError.errorCode == 1 || objError.errorCode == 2) // success or partial success
				{
							// case IDs & updated timestamps from server
							newCasesIDsArray = rootObj.getJSONArray("casesIDsArray");
							// casesIDsArray is fetched with getJSONArray, which throws when the
							// key is missing, so a success reply without it ends in the generic
							// catch with code 0.
							if (newCasesIDsArray!=null) {
								
								pendingCasesIDs=new int[newCasesIDsArray.length()];
								newCasesIDsWithRespectToDatabaseLocal=new String[newCasesIDsArray.length()];
							
								
								// For example, entries {CaseID:12, caseUpdatedTimestamp:t1} and
								// {CaseID:15, caseUpdatedTimestamp:t2} give IDs [12,15] and
								// timestamps [t1,t2].
								for (int i = 0; i < newCasesIDsArray.length(); i++) {
									pendingCasesIDs[i]=newCasesIDsArray.getJSONObject(i).getInt("CaseID");
									newCasesIDsWithRespectToDatabaseLocal[i]=newCasesIDsArray.getJSONObject(i).getString("caseUpdatedTimestamp");
								}
							}
						
				}
					 
					// For error codes other than 1 and 2 both arrays are still null here, so only
					// the clsError carries information.
					responseObj = new updateCaseResponse(pendingCasesIDs,objError,newCasesIDsWithRespectToDatabaseLocal);
			}else
			{
				objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
				responseObj = new updateCaseResponse(null,objError,null);
			}	
		}catch (SocketTimeoutException e)
		{
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			responseObj = new updateCaseResponse(null,objError,null);
		}
		catch (Exception e)
		{
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			responseObj = new updateCaseResponse(null,objError,null);
			e.printStackTrace();
		}
		return responseObj;
	}
}
