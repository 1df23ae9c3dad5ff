/*
 * Inserts an hours-notes record on a background thread after linking it to the ID of its
 * hours-spent entry, then, on the UI thread, sets the refresh flag, broadcasts refreshes to the
 * registered screens and finishes the calling activity.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;

public class BLHourNotesOperations {

	/**
	 * Returns at once; the activity is finished only after the insert and the timeline broadcast
	 * have been issued.
	 */
	public void addHoursNotes(final Activity activity,final clsHoursNotes objClsHoursNotes)
	{
		Thread threadInsertHourInvoiceNotes = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				DLHoursSpentDBOperations objDBHoursOprObj = new DLHoursSpentDBOperations();

				// Looked up by local serial number; when no hours-spent row is found the notes
				// keep the hour-spent ID they already carried.
				clsHoursSpent objClsHoursSpent = objDBHoursOprObj.getHoursSpentObjectForHoursSpentSLNO(objClsHoursNotes.getHoursSpentSLNO());
				
				if(objClsHoursSpent != null)
				{
					objClsHoursNotes.setNotesHourSpentID(objClsHoursSpent.getHoursSpentID());
				}
				
				DLHoursNotesDBOperations objDBHoursOpr = new DLHoursNotesDBOperations();
				
				objDBHoursOpr.InsertHoursNotesToDB(objClsHoursNotes);
				System.out.println("After Inserting notes ");
				
				if(SharedVariables.ClientDetailsScreenContext != null)
				{
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.keyRefreshCaseTimelineActivityClientDetailsContextAfterInsertingNewCase));
																	
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						// A static flag set for the client details screen; nothing here clears it.
						SharedVariables.new_casehour_added_for_clientdetails_refersh = true;
						Intent intent = new Intent();
						// The caller always receives RESULT_CANCELED with an empty intent.
						activity.setResult(Activity.RESULT_CANCELED, intent);
						if(SharedVariables.HomeScreenContext != null) 
						{
							Intent intent1 = new Intent(
									SharedVariables.globalContext.getString(R.string.keyRefreshHomeActivityData));
																			
							SharedVariables.HomeScreenContext.sendBroadcast(intent1);
						}
						
						if(SharedVariables.HoursScreenList != null) 
						{
							Intent intent1 = new Intent(
									SharedVariables.globalContext.getString(R.string.keyRefreshHouscreenArrayList));
																			
							SharedVariables.HoursScreenList.sendBroadcast(intent1);
						}
						
						activity.finish();
					}
				});
			}
		});
		
		threadInsertHourInvoiceNotes.start();
	}
}
