/*
 * Turns the JSON returned by the getEntityStatus service into clsEntityStatus entities ready for
 * insertion. It also carries the clsError that wsGetEntityStatus built alongside them.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getEntityStatusResponse  {
	
	/**
	 * Stays null when there is no response object or the object has no arrayOfEntityStatus array,
	 * so callers must check for null as well as for an empty list.
	 */
	private ArrayList<clsEntityStatus> arrayOfEntityStatus;
	public clsError clsError;
	

	public getEntityStatusResponse(JSONObject responseObj, clsError clsError) {
		this.clsError = clsError;

		String resultString = null;

		BLCommonOperations objBlCommonOperations = new BLCommonOperations();

		try {

			// responseObj is null when the web service call failed
			JSONArray jArray = responseObj != null ? responseObj.optJSONArray("arrayOfEntityStatus") : null;

			if (jArray != null) {

				this.arrayOfEntityStatus = new ArrayList<clsEntityStatus>();

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jObject = jArray.getJSONObject(i);

					// The local key is 0, so bindValues leaves _id unbound and SQLite assigns a
					// fresh key on insert.
					clsEntityStatus objClsEntityStatus = new clsEntityStatus(0L);

					objClsEntityStatus.setEntityStatusID(jObject.getInt("entityStatusID"));
					objClsEntityStatus.setEntityStatusDescription(jObject.getString("entityStatusDescription"));

					// Both timestamps arrive as strings and are converted with
					// BLCommonOperations.convertStringToDate; a missing key throws JSONException.
					resultString = jObject.getString("entityStatusAddedTimestamp");
					objClsEntityStatus.setEntityStatusAddedTimestamp(objBlCommonOperations.convertStringToDate(resultString));

					resultString = jObject.getString("entityStatusUpdatedTimestamp");
					objClsEntityStatus.setEntityStatusUpdatedTimestamp(objBlCommonOperations.convertStringToDate(resultString));

					this.arrayOfEntityStatus.add(objClsEntityStatus);
				}
			}

		} catch (JSONException e) {

			// A JSON error ends the loop, and the list keeps only the entries parsed before the
			// faulty one. No exception reaches the caller.
			e.printStackTrace();

		}
	}

		
		


	public ArrayList<clsEntityStatus> getArrayOfEntityStatus() {
		return arrayOfEntityStatus;
	}

}
