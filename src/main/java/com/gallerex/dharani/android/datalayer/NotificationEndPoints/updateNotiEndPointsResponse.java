/*
 * Carries the updateNotiEndPoints result: a clsError and the reply's employee end point array.
 * wsUpdateNotiEndPoints passes a null array on failure, or when the reply has no usable array.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class updateNotiEndPointsResponse {
	private clsError ObjError;
	private JSONArray arrayOfEmployeeEndPoints;

	public updateNotiEndPointsResponse(clsError objError,
			JSONArray arrayOfEmployeeEndPoints) {
		super();
		ObjError = objError;
		this.arrayOfEmployeeEndPoints = arrayOfEmployeeEndPoints;
	}

	public JSONArray getArrayOfEmployeeEndPoints() {
		return arrayOfEmployeeEndPoints;
	}

	public clsError getObjError() {
		return ObjError;
	}
}
