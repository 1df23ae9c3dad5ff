/*
 * Sends an addHoursSpent request built from the request's XML and parses the JSON reply into an
 * error object plus parallel arrays of server IDs and update timestamps. The result comes back
 * wrapped in an addHoursSpentResponse. Any Exception thrown along the way is also turned into a
 * response, so the method returns a value instead of throwing.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddHoursSpent
{
	public addHoursSpentResponse addHoursSpentToServer(addHoursSpentRequest objaddHoursSpentRequest)
	{
		addHoursSpentResponse objaddHoursSpentResponse=null;
		try
		{
			String strMethodResponse = WebServiceCall.getResponseWithWSRequest(objaddHoursSpentRequest.getXml(), "addHoursSpent",false);

			// JSON Object
			JSONObject objJSonObject = new JSONObject(strMethodResponse);
			
			// Error object
			JSONObject objJSONError = objJSonObject.getJSONObject("objError");
			clsError objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));
			
			JSONArray objHoursSpentIDsJSONArray = null;
			int[] intHoursSpentIds = null;
			String[] strHoursSpentUpdatedTimestampArray = null;

			// The ID and timestamp arrays are read only for errorCode 1 or 2; any other code
			// returns the server's error with both arrays null.
			if (objError.errorCode == 1 || objError.errorCode == 2)
			{
				objHoursSpentIDsJSONArray = objJSonObject.getJSONArray("hoursSpentIDsArray");
				
				if (objHoursSpentIDsJSONArray != null)
				{
					intHoursSpentIds = new int[objHoursSpentIDsJSONArray.length()];
					strHoursSpentUpdatedTimestampArray = new String[objHoursSpentIDsJSONArray.length()];
					
					// Both arrays are filled at the same index from one JSON item. For example,
					// [{"hoursSpentID":5,"hoursSpentUpdatedTimestamp":"t"}] gives ids [5] and
					// timestamps ["t"].
					for (int intLoopHoursSpentId = 0; intLoopHoursSpentId < objHoursSpentIDsJSONArray.length(); intLoopHoursSpentId++)
					{
						intHoursSpentIds[intLoopHoursSpentId] = objHoursSpentIDsJSONArray.getJSONObject(intLoopHoursSpentId).getInt("hoursSpentID");
						strHoursSpentUpdatedTimestampArray[intLoopHoursSpentId] = objHoursSpentIDsJSONArray.getJSONObject(intLoopHoursSpentId).getString("hoursSpentUpdatedTimestamp");
					}
				}
			}

			objaddHoursSpentResponse = new addHoursSpentResponse(objError, intHoursSpentIds,strHoursSpentUpdatedTimestampArray);
		}

		catch (SocketTimeoutException objSocketTimeoutException)
		{
			// This catch has to precede the general one, since Java rejects a subclass catch
			// placed after its superclass. A timeout maps to errorCode 10000 with a message from a
			// string resource.
			objSocketTimeoutException.printStackTrace();

			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			objaddHoursSpentResponse = new addHoursSpentResponse(objError, null,null);
		}

		catch (Exception objException)
		{

			objException.printStackTrace();
			// Every other failure, including malformed JSON or a missing key such as
			// hoursSpentIDsArray, maps to errorCode 0 and discards any partly parsed arrays.
			clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			objaddHoursSpentResponse = new addHoursSpentResponse(objError, null,null);

		}
		return objaddHoursSpentResponse;
	}
}
