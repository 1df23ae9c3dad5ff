/*
 * Holds the outcome of an assignment upload: an error block, plus arrays of assignment ids and
 * updated timestamps.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsError;

public class addAttorneyAssignmentResponse {

	public clsError objError;
	public int[] attorneyAssignmentIDsArray;
	public String[] attorneyAssignmentUpdatedTimestamp;
	
	/**
	 * The constructor takes the id array first and the error second, which differs from the field
	 * order.
	 */
	public addAttorneyAssignmentResponse(int[] attorneyAssignmentIDsArray, clsError objError, String[] attorneyAssignmentUpdatedTimestamp)
	{
		this.objError = objError;
		this.attorneyAssignmentIDsArray = attorneyAssignmentIDsArray;
		this.attorneyAssignmentUpdatedTimestamp = attorneyAssignmentUpdatedTimestamp;
	}
	
	
}
