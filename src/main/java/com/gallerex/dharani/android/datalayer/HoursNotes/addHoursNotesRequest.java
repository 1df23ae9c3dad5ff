/*
 * Builds the XML body for an add-hours-notes call: the credentials XML first, then each note's own
 * XML in list order inside a hoursNotesArray element.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class addHoursNotesRequest {

	clsCredentials objCredentials;
	ArrayList<clsHoursNotes> hoursNotesArray;

	public addHoursNotesRequest(clsCredentials objCredentials,
			ArrayList<clsHoursNotes> hoursNotesArrayTemp) {
		this.objCredentials = objCredentials;
		this.hoursNotesArray = hoursNotesArrayTemp;

	}

	public String getXml() {

		String hoursNotesXml = "";

		// An empty list still produces the hoursNotesArray element, with nothing inside it.
		for (int i = 0; i < this.hoursNotesArray.size(); i++) {
			hoursNotesXml += hoursNotesArray.get(i).getXml();
		}

		String xml = "";

		xml = "<objAddHoursNotesRequest>" + objCredentials.getXml()
				+ "<hoursNotesArray>" + hoursNotesXml + "</hoursNotesArray>"
				+ "</objAddHoursNotesRequest>";

		return xml;
	}
}
