/*
 * Holds a delete-files result: the error/status object plus two parallel arrays, where index i of
 * the IDs matches index i of the timestamps.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsError;

public class deleteFileResponse {
	
	public clsError objError;		
	public int[] fileIDsArray;
	public String[] fileUpdatedTimeStamps;

	public deleteFileResponse(int[] fileIDsArr, String[] fileUpdateTS, clsError error)
	{
		objError = error;
		fileIDsArray = fileIDsArr;
		fileUpdatedTimeStamps = fileUpdateTS;
	}
}
