/*
 * Sends an updateHoursSpent request built from the request's XML and parses the JSON reply into an
 * error object plus parallel arrays of server IDs and update timestamps, returned in an
 * updateHoursSpentResponse. Parsing follows the same steps as wsAddHoursSpent, and any Exception
 * is turned into a response instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateHoursSpent
{
	public updateHoursSpentResponse updateHoursSpentToServer(updateHoursSpentRequest objupdateHoursSpentRequest)
	{
		updateHoursSpentResponse objupdateHoursSpentResponse=null;
		try
		{
			String strMethodResponse = WebServiceCall.getResponseWithWSRequest(objupdateHoursSpentRequest.getXml(), "updateHoursSpent",false);

			// JSON Object
			JSONObject objJSonObject = new JSONObject(strMethodResponse);
			
			// Error object
			JSONObject objJSONError = objJSonObject.getJSONObject("objError");
			clsError objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));
			
			JSONArray objHoursSpentIDsJSONArray = null;
			int[] intHoursSpentIds = null;
			String[] strHoursSpentUpdatedTimestampArray = null;

			// Arrays are read only for errorCode 1 or 2; for any other code the response carries
			// the server's error with both arrays null.
			if (objError.errorCode == 1 || objError.errorCode == 2)
			{
				objHoursSpentIDsJSONArray = objJSonObject.getJSONArray("hoursSpentIDsArray");
				
				if (objHoursSpentIDsJSONArray != null)
				{
					// Both arrays are sized to the JSON array's length, so each reply item fills
					// exactly one slot in each.
					intHoursSpentIds = new int[objHoursSpentIDsJSONArray.length()];
					strHoursSpentUpdatedTimestampArray = new String[objHoursSpentIDsJSONArray.length()];
					
					for (int intLoopHoursSpentId = 0; intLoopHoursSpentId < objHoursSpentIDsJSONArray.length(); intLoopHoursSpentId++)
					{
						// For example, an item
						// {"hoursSpentID":12,"hoursSpentUpdatedTimestamp":"t"} at index 0 sets
						// ids[0] to 12 and timestamps[0] to "t".
						intHoursSpentIds[intLoopHoursSpentId] = objHoursSpentIDsJSONArray.getJSONObject(intLoopHoursSpentId).getInt("hoursSpentID");
						strHoursSpentUpdatedTimestampArray[intLoopHoursSpentId] = objHoursSpentIDsJSONArray.getJSONObject(intLoopHoursSpentId).getString("hoursSpentUpdatedTimestamp");
					}
				}
			}

			objupdateHoursSpentResponse = new updateHoursSpentResponse(objError, intHoursSpentIds,strHoursSpentUpdatedTimestampArray);
		}

		catch (SocketTimeoutException objSocketTimeoutException)
		{
			// This catch must come before the general one, which would otherwise also match a
			// timeout. A timeout maps to errorCode 10000 with a string-resource message.
			objSocketTimeoutException.printStackTrace();

			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objupdateHoursSpentResponse = new updateHoursSpentResponse(objError, null,null);
		}

		catch (Exception objException)
		{

			// Every other failure, including a missing hoursSpentIDsArray, since getJSONArray
			// throws when the key is absent, maps to errorCode 0 with both arrays null.
			objException.printStackTrace();
			clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objupdateHoursSpentResponse = new updateHoursSpentResponse(objError, null,null);

		}
		return objupdateHoursSpentResponse;
	}
}
