/*
 * Carries the getNotiEndPoints result: a clsError and the raw JSON array of employee end points.
 * wsGetNotiEndPoints passes a null array on failure, or when the reply has no usable array.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getNotiEndPointsResponse {
	private clsError objError;
	private JSONArray arrayOfEmployeeEndPoints;

	public getNotiEndPointsResponse(clsError objError,
			JSONArray arrayOfEmployeeEndPoints) {
		super();
		this.objError = objError;
		this.arrayOfEmployeeEndPoints = arrayOfEmployeeEndPoints;
	}

	public JSONArray getArrayOfEmployeeEndPoints() {
		return arrayOfEmployeeEndPoints;
	}

	public clsError getObjError() {
		return objError;
	}
}
