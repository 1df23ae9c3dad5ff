/*
 * Turns the JSON reply of getCaseStatus into a list of clsCaseStatus entities, kept alongside the
 * error object that wsGetCaseStatus builds. The constructor reads the arrayOfCaseStatus array and
 * converts each element's fields, passing the timestamp strings through
 * BLCommonOperations.convertStringToDate. The resulting list is kept for
 * getArrayOfCaseCaseStatuses.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getCaseStatusResponse 
{
	public clsError clsError;
	
	/**
	 * Stays null when there is no JSON body or no arrayOfCaseStatus array; an empty array gives an
	 * empty list.
	 */
	private ArrayList<clsCaseStatus> arrayOfCaseCaseStatuses;

	public getCaseStatusResponse(JSONObject jsonObject, clsError clsError) {

		this.clsError = clsError;

		JSONObject objJSONObject;

		JSONArray arrayOfJSONObject;
		
		BLCommonOperations BL = new BLCommonOperations();

		try {

			// error responses are built without a JSON body
			arrayOfJSONObject = jsonObject == null ? null : jsonObject
					.optJSONArray("arrayOfCaseStatus");

			if (arrayOfJSONObject != null) {

				arrayOfCaseCaseStatuses = new ArrayList<clsCaseStatus>();

				for (int i = 0; i < arrayOfJSONObject.length(); i++) {

					objJSONObject = arrayOfJSONObject.getJSONObject(i);

					// An id of 0 makes the DAO leave the key unbound, so inserting these entities
					// creates new rows.
					clsCaseStatus cs = new clsCaseStatus(0L);
					
					// getInt and getString throw JSONException when a key is missing. The catch
					// below only prints it, so the list keeps just the elements parsed before the
					// failure; for example, if the second of three elements lacks casestatusID,
					// only the first is kept.
					cs.setCaseStatusID(objJSONObject.getInt("casestatusID"));
					cs.setCaseStatusDisplayText(objJSONObject.getString("casestatusDisplayText"));
											
					cs.setCaseStatusAddedTimestamp(BL.convertStringToDate(objJSONObject.getString("casestatusAddedTimestamp")));
					cs.setCaseStatusUpdatedTimestamp(BL.convertStringToDate(objJSONObject.getString("casestatusUpdatedTimestamp")));

					arrayOfCaseCaseStatuses.add(cs);
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	
	/**
	 * May return null, as noted at the field.
	 */
	public ArrayList<clsCaseStatus> getArrayOfCaseCaseStatuses() 
	{
		return arrayOfCaseCaseStatuses;
	}

}
