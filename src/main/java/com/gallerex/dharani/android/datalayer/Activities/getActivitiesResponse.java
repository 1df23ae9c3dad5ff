/*
 * Pairs the error block parsed from an activities fetch with the raw activities JSON array, which
 * may be null.
 */
package com.gallerex.dharani.android.datalayer.Activities;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getActivitiesResponse {

	 public clsError objError;
	 public JSONArray respJsonArray;
	
	 public getActivitiesResponse(clsError objError, JSONArray respJsonArray)
	 {
		 this.objError = objError;
		 this.respJsonArray = respJsonArray;
	 }
}
