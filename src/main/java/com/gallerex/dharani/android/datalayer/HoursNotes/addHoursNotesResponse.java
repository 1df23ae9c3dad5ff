/*
 * Holds the parsed reply to an add-hours-notes call. It carries the error object and two arrays
 * that wsAddHoursNotes either fills index by index, so that entry i of each belongs to the same
 * note, or leaves both null.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.datalayer.clsError;

public class addHoursNotesResponse {

	public clsError objError;

	public int[] hoursNotesIDsArray;

	public String[] hoursNoteUpdateTimestamp;
	
	public addHoursNotesResponse(clsError objErrorTemp,
			int[] hoursNotesIDsArrayTemp,String[] hoursNoteUpdateTimestampTemp) {

		this.objError = objErrorTemp;
		this.hoursNotesIDsArray = hoursNotesIDsArrayTemp;
		this.hoursNoteUpdateTimestamp = hoursNoteUpdateTimestampTemp;

	}
	
}
