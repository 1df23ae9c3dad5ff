/*
 * Holds a response object and two arrays, all starting as null.
 */
package com.gallerex.dharani.android.datalayer.Activities;

public class wsAddActivities {

	addActivitiesResponse addActivitiesResponseObj = null;
	int[] ActivitiesIdsArray = null;
	String[] ActivitiesAddedTimestamp = null;
	
	public wsAddActivities()
	{
		
	}
}
