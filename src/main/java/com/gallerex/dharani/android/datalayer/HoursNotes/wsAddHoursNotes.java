/*
 * Sends an addHoursNotesRequest to the addHoursNotes web service and turns the JSON reply into an
 * addHoursNotesResponse. The error object is parsed on every reply that reaches that point. Note
 * ids and update timestamps are read only when the error code is 1 or 2. Any exception becomes a
 * response carrying a local error instead of being thrown to the caller.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddHoursNotes {

	/**
	 * This method collects and send Hours Notes addition request. Handles
	 * response from the server and sends it to calling function
	 * 
	 * @param clsaddHoursNotesRequestTmp
	 * @return addHoursNotesResponse
	 */
	
	public addHoursNotesResponse addHoursNotes(
			addHoursNotesRequest clsaddHoursNotesRequestTmp) {

		clsError objErrorResponse;

		addHoursNotesResponse hoursNotesResponse;

		String strResponse;

		try {

			strResponse = WebServiceCall.getResponseWithWSRequest(
					clsaddHoursNotesRequestTmp.getXml(), "addHoursNotes", false);

			JSONObject jsonAllResponse = new JSONObject(strResponse);

			JSONObject jsonResponsePartObjError = jsonAllResponse
					.getJSONObject("objError");

			System.out.println("Error Code : "
					+ jsonResponsePartObjError.getInt("errorCode"));

			System.out.println("Error Description : "
					+ jsonResponsePartObjError.getString("errorDescription"));

			System.out.println("Records Complete : "
					+ jsonResponsePartObjError.getBoolean("recordsComplete"));

			objErrorResponse = new clsError(
					jsonResponsePartObjError.getInt("errorCode"),
					jsonResponsePartObjError.getString("errorDescription"),
					jsonResponsePartObjError.getBoolean("recordsComplete"));

			int[] hoursNotesIds = null;

			String[] hoursNotesUpdateTimestamps = null;

			// For any other error code both arrays stay null, so callers must check them before
			// indexing.
			if ((objErrorResponse.errorCode == 1)
					|| (objErrorResponse.errorCode == 2)) {

				// If hoursNotesIDsArray is missing or is not an array, getJSONArray throws, so the
				// reply is handled as the generic failure below with error code 0.
				JSONArray jHoursNotesIDsArray = jsonAllResponse
						.getJSONArray("hoursNotesIDsArray");

				if (jHoursNotesIDsArray != null) {

					hoursNotesIds = new int[jHoursNotesIDsArray.length()];

					hoursNotesUpdateTimestamps = new String [jHoursNotesIDsArray
					                                        .length()];
					
					// Both arrays are filled at the same index from one JSON object, so
					// hoursNotesIds[i] and hoursNotesUpdateTimestamps[i] describe the same note.
					for (int i = 0; i < jHoursNotesIDsArray.length(); i++) {

						hoursNotesIds[i] = jHoursNotesIDsArray.getJSONObject(i)
								.getInt("hoursNoteID");
						hoursNotesUpdateTimestamps[i] = jHoursNotesIDsArray.getJSONObject(i)
								.getString("hoursNoteUpdateTimestamp");
					}
				}
			}

			hoursNotesResponse = new addHoursNotesResponse(objErrorResponse,
					hoursNotesIds,hoursNotesUpdateTimestamps);

		} catch (SocketTimeoutException ex) {

			ex.printStackTrace();

			// A timeout is reported with code 10000 and recordsComplete set to true, and both
			// arrays are left null.
			objErrorResponse = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);

			hoursNotesResponse = new addHoursNotesResponse(objErrorResponse,
					null,null);

		} catch (Exception ex) {

			ex.printStackTrace();

			// Any other failure, including malformed JSON, gets code 0, with its message text
			// taken from an app string resource.
			objErrorResponse = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);

			hoursNotesResponse = new addHoursNotesResponse(objErrorResponse,
					null,null);

		}
		return hoursNotesResponse;

	}
	
}
