/*
 * Reads time zones from the local database, or fetches them from the server on a new thread,
 * stores them, and reports the outcome to the given activity by broadcast.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneRequest;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneResponse;
import com.gallerex.dharani.android.datalayer.TimeZone.wsGetTimeZones;

import java.util.List;

public class BLTimeZoneOperations {
	
	
	public List<clsTimeZone> getAllTimeZonesFromDB()
	{
		DLTimeZoneDBOperations timeZoneDBOperations=new DLTimeZoneDBOperations();
		return timeZoneDBOperations.getAllTimeZonesFromDB();
	}
	
	/**
	 * Error code 1 with a non-null array inserts every time zone and sends the success broadcast.
	 * Any other code sends the error broadcast. A null response or null error object sends
	 * nothing, so the caller gets no signal.
	 */
	public void getAllTimeZonesFromServer(final Activity activityContext)
	{
		Runnable runnable=new Runnable() 
		{
			
			@Override
			public void run() 
			{
				// The request is built from a string resource and two empty strings.
				clsgetTimeZoneRequest gettimeZoneRequest=new clsgetTimeZoneRequest(SharedVariables.globalContext.getString(2131230868),"","");
				clsgetTimeZoneResponse objClsgetTimeZoneResponse=new wsGetTimeZones().getTimeZonesFromServer(gettimeZoneRequest);
				if(objClsgetTimeZoneResponse!=null && objClsgetTimeZoneResponse.getObjClsError()!=null)
				{
					if(objClsgetTimeZoneResponse.getObjClsError().errorCode==1)
					{
						if(objClsgetTimeZoneResponse.getTimeZoneArray()!=null)
						{
							DLTimeZoneDBOperations dlDbOperations = new DLTimeZoneDBOperations();
							dlDbOperations.insertAllTimeZonesToDB(objClsgetTimeZoneResponse.getTimeZoneArray());
							Intent intent=new Intent(SharedVariables.globalContext.getString(2131231478));
							
							// Sent from the worker thread, so activityContext must be non-null
							// whenever a broadcast is due.
							activityContext.sendBroadcast(intent);
						}
					}
					else
					{
						// Error Occured.
						Intent intent=new Intent(SharedVariables.globalContext.getString(2131230972));
						activityContext.sendBroadcast(intent);
					}
					
				}
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Looks up one time zone by its id in the local database through a new DLTimeZoneDBOperations.
	 */
	public clsTimeZone getTimeZoneForTimeZoneIdFromDB(int timezoneid)
	{
		DLTimeZoneDBOperations timeZoneDBOperations=new DLTimeZoneDBOperations();
		return timeZoneDBOperations.getTimeZoneForTimeZoneId(timezoneid);
	}
	
}
