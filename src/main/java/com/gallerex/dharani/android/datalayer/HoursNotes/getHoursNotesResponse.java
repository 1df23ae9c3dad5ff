/*
 * Holds the parsed reply to a get-hours-notes call: the server's error object and the list of
 * notes it returned.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getHoursNotesResponse {

	public clsError objError;

	public ArrayList<clsHoursNotes> hoursNotesArray;
	
	public getHoursNotesResponse(clsError objErrorTemp,
			ArrayList<clsHoursNotes> hoursNotesArrayTemp) {

		this.objError = objErrorTemp;
		this.hoursNotesArray = hoursNotesArrayTemp;

	}
	
}
