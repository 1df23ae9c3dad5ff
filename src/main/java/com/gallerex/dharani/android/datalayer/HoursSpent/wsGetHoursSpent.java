/*
 * Fetches hours-spent entries from the server with a getHoursSpent request and turns each JSON
 * entry into a clsHoursSpent linked to a locally stored case. Entries are parsed only when
 * errorCode is 1. Entries whose case is not found locally are dropped, and each kept entry is
 * built with id 0 and caseSLNO set to the local case's id, ready for insertion through
 * clsHoursSpentDao. Failures become a response carrying an error and a null list instead of an
 * exception.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetHoursSpent
{
	public getHoursSpentResponse getHoursSpent(getHoursSpentRequest objgetHoursSpentRequest)
	{
		getHoursSpentResponse objgetHoursSpentResponse=null;
		
		try
		{
			String strMethodResponse = WebServiceCall.getResponseWithWSRequest(objgetHoursSpentRequest.getXml(), "getHoursSpent",false);
			
			JSONObject objJSonObject = new JSONObject(strMethodResponse);

			// Error object
			JSONObject objJSONError = objJSonObject.getJSONObject("objError");
			clsError objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));

			ArrayList<clsHoursSpent> objArrayList = null;
			JSONObject objHoursSpent;
			
			// Only errorCode 1 creates a list; any other code returns the server's error with a
			// null list.
			if (objError.errorCode == 1)
			{
				objArrayList = new ArrayList<clsHoursSpent>();

				// optJSONArray returns null when the key is absent, so a reply without entries
				// yields an empty list instead of an error.
				JSONArray objJSONArrayHoursSpent = objJSonObject.optJSONArray("hoursSpentArray");

				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();

				BLCommonOperations objCommonOperations = new BLCommonOperations();

				if (objJSONArrayHoursSpent != null)
				{
					for (int intLoopHoursSpent = 0; intLoopHoursSpent < objJSONArrayHoursSpent.length(); intLoopHoursSpent++)
					{
						objHoursSpent = objJSONArrayHoursSpent.getJSONObject(intLoopHoursSpent);

						if (objHoursSpent != null)
						{
							// The server's case ID is matched against the local cases to find the
							// row this entry belongs to.
							clsCase objCase = objDLCaseDBOperations.getCaseForCaseId(objHoursSpent.getInt("hoursSpentCaseID"));

							// Entries for cases not stored locally are skipped
							if (objCase != null)
							{
								boolean bolIsHoursDeleted=false;
								
								try
								{
									// Only this field is optional: if it is missing or not a
									// boolean, the inner catch keeps the default false and parsing
									// continues.
									bolIsHoursDeleted=objHoursSpent.getBoolean("isHoursSpentDeleted");
								} catch (Exception objException)
								{
									objException.printStackTrace();
								}
								
								// An id of 0 makes clsHoursSpentDao.bindValues leave the key
								// unbound, so the database assigns a new id on insert. caseSLNO
								// takes the local case's getId value, the field the DAO's case
								// query filters on. The upload-pending flag is false because the
								// entry came from the server.
								objArrayList.add(new clsHoursSpent(0L
												, objCase.getId()
												, objHoursSpent.getInt("hoursSpentID")
												, objHoursSpent.getInt("hoursSpentCaseID")
												, objHoursSpent.getInt("hoursSpentEmployeeID")
												, objHoursSpent.getString("hoursSpentStartTime")
												, objHoursSpent.getString("hoursSpentEndTime")
												, objHoursSpent.getInt("noOfHours")
												, objHoursSpent.getInt("hoursSpentStatus")
												, objHoursSpent.getInt("hoursSpentApprovedByEmployeeID")
												, objCommonOperations.convertStringToDate(objHoursSpent.getString("hoursSpentAddedTimestamp"))
												, objCommonOperations.convertStringToDate(objHoursSpent.getString("hoursSpentUpdatedTimestamp"))
												, false
												, bolIsHoursDeleted));
							}
						}
					}
				}
			}

			// The list can be shorter than the JSON array, because entries for cases that are not
			// stored locally are skipped.
			objgetHoursSpentResponse = new getHoursSpentResponse(objError, objArrayList);
		}

		catch (SocketTimeoutException objSocketTimeoutException)
		{
			// A timeout maps to errorCode 10000 with a string-resource message and a null list.
			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objgetHoursSpentResponse = new getHoursSpentResponse(objError, null);
			objSocketTimeoutException.printStackTrace();

		}

		catch (Exception objException)
		{

			// Any other failure, such as a missing required key in a single entry, maps to
			// errorCode 0 and throws away every entry already parsed.
			clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objgetHoursSpentResponse = new getHoursSpentResponse(objError, null);
			objException.printStackTrace();

		}
		return objgetHoursSpentResponse;
	}
}
