/*
 * Holds the result of a getHoursSpent call: the server's error object and the parsed entries,
 * which wsGetHoursSpent leaves null unless errorCode is 1.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getHoursSpentResponse
{
	public clsError objError;
	public ArrayList<clsHoursSpent> hoursSpentArray;
	
	public getHoursSpentResponse(clsError objError,ArrayList<clsHoursSpent> hoursSpentArray)
	{
		this.objError=objError;
		this.hoursSpentArray=hoursSpentArray;
	}
}
