/*
 * Builds clsAccessLevel entities from the arrayOfAccessLevels JSON array of a getAccessLevels
 * reply and keeps the given clsError alongside them. Timestamp strings are turned into Dates by
 * BLCommonOperations.convertStringToDate.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getAccessLevelsResponse {
	public clsError clsError;
	/**
	 * Stays null when the reply is null or has no arrayOfAccessLevels array.
	 */
	private ArrayList<clsAccessLevel> arrayOfAccessLevels;

	public getAccessLevelsResponse(JSONObject result, clsError clsError) {
		this.clsError = clsError;
		BLCommonOperations clsBLCommonOperations = new BLCommonOperations();
		try {
			// result is null when the web service call failed
			JSONArray jsonAccessLevelArray = result == null ? null : result
					.optJSONArray("arrayOfAccessLevels");
			if (jsonAccessLevelArray != null) {
				arrayOfAccessLevels = new ArrayList<clsAccessLevel>();
				// A missing or wrongly typed key makes getInt or getString throw. The catch below
				// then ends parsing, and the elements read so far remain in the list.
				for (int i = 0; i < jsonAccessLevelArray.length(); i++) {
					JSONObject objAccessLevel = jsonAccessLevelArray
							.getJSONObject(i);
					clsAccessLevel sAccessLevel = new clsAccessLevel();
					// An id of 0 makes the DAO assign a new local key when these entities are
					// inserted.
					sAccessLevel.setId((long) 0);
					sAccessLevel.setAccessLevelID(objAccessLevel.getInt("accessLevelID"));
					sAccessLevel
							.setAccessLevelDisplayText(objAccessLevel
									.getString("accessLevelDisplayText"));
					sAccessLevel.setAccessLevelAltText(objAccessLevel
							.getString("accessLevelAltText"));
					sAccessLevel.setAccessLevelAddedTimestamp(clsBLCommonOperations.convertStringToDate(objAccessLevel
							.getString("accessLevelAddedTimestamp")));
							
					sAccessLevel.setAccessLevelUpdatedTimestamp(clsBLCommonOperations.convertStringToDate(objAccessLevel
									.getString("accessLevelUpdatedTimestamp")));
					arrayOfAccessLevels.add(sAccessLevel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<clsAccessLevel> getArrayOfAccessLevels() {
		return arrayOfAccessLevels;
	}
}
