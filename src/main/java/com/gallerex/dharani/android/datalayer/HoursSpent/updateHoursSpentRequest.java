/*
 * Wraps credentials and a list of hours-spent entries into the XML body of the updateHoursSpent
 * call.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class updateHoursSpentRequest
{
	public clsCredentials objClsCredentials;
	public ArrayList<clsHoursSpent> hoursSpentArray;
	
	public updateHoursSpentRequest(clsCredentials objClsCredentials,ArrayList<clsHoursSpent> hoursSpentArray)
	{
		this.objClsCredentials=objClsCredentials;
		this.hoursSpentArray=hoursSpentArray;
	}
	
	public String getXml()
	{
		String Xml,RequestString,hoursSpentArrayXml="";
		Xml="<objUpdateHoursSpentRequest>";
		Xml+=objClsCredentials.getXml();
		Xml+="<hoursSpentArray>";
		// Each entry's own getXml output is appended in list order; an empty list still produces
		// an empty hoursSpentArray element.
		for (int i = 0; i < hoursSpentArray.size(); i++)
		{
			hoursSpentArrayXml+=hoursSpentArray.get(i).getXml();
		}
		Xml+=hoursSpentArrayXml+"</hoursSpentArray>";
		Xml+="</objUpdateHoursSpentRequest>";
		
		RequestString=Xml;
		return RequestString;
	}
}
