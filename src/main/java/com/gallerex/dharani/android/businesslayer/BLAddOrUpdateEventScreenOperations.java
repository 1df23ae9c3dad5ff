/*
 * Saves calendar events to the local database on a background thread, then notifies other screens.
 * Both writers first look up the case by the event's case serial number to fill in the case ID,
 * then write the event. From the worker thread they broadcast to the client-details and home
 * screens, including a request to sync today's events. On the UI thread they finish or refresh the
 * activity. No web service is called here. A separate check reads one event by serial number to
 * report whether it is flagged deleted.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;

public class BLAddOrUpdateEventScreenOperations {

	public void insertEventToDB(final Activity activity, final clsEvent eventObj) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				// If no case matches the serial number, the event keeps the case ID it already
				// had.
				clsCase caseobj = objDLCaseDBOperations.getCaseForCaseSLNO(eventObj.getEventCaseSLNO());
				if (caseobj != null)
					eventObj.setEventCaseID(caseobj.getCaseID());
				DLEventDBOperations objDLEventDBOperations = new DLEventDBOperations();
				objDLEventDBOperations.InsertEventToDB(eventObj);
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent IntentInsertEventBroadcastreceiver = new Intent(SharedVariables.globalContext
							.getString(R.string.Broadcast_receiver_for_add_event));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(IntentInsertEventBroadcastreceiver);
				}
				
				if (SharedVariables.HomeScreenContext != null) {
					System.out.println("Todays Sync Called");
					Intent TodaysSyncBroadcast = new Intent(SharedVariables.globalContext.getString(R.string.Broadcast_sync_todays_events_after_add_edit_delete_event));
					SharedVariables.HomeScreenContext.sendBroadcast(TodaysSyncBroadcast);
				}
				
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The add-new-item chooser, if open, is told to close as well.
						if (SharedVariables.AddNewItemSelectScreen != null) {
							Intent IntentaddNewEvent = new Intent(SharedVariables.globalContext
									.getString(R.string.Broadcast_Finish_AddNewItem_Screen_when_new_Event_is_added));
							SharedVariables.AddNewItemSelectScreen.sendBroadcast(IntentaddNewEvent);
						}

						Intent resultIntent = new Intent();
						// Result code 1 marks an add, while the update path returns 2, so the
						// caller can tell the two apart.
						activity.setResult(1, resultIntent);
						activity.finish();
						
						// The home refresh is sent after finish has been requested.
						if (SharedVariables.HomeScreenContext != null) {
							Intent broadcastintentHomeScreen = new Intent(SharedVariables.globalContext.getString(R.string.Broadcast_update_employee_and_get_casescount));
							SharedVariables.HomeScreenContext.sendBroadcast(broadcastintentHomeScreen);
						}
					}
				});

			}
		}).start();
	}
	
	/**
	 * Updates an existing event. isActivity decides whether the activity finishes or the events
	 * screen is told to reload instead.
	 */
	public void updtaeEventInDB(final Activity activity, final clsEvent eventObj,final boolean isActivity) {
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressdialog_exclamation), activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				clsCase caseobj = objDLCaseDBOperations.getCaseForCaseSLNO(eventObj.getEventCaseSLNO());
				if (caseobj != null)
					eventObj.setEventCaseID(caseobj.getCaseID());

				DLEventDBOperations objDLEventDBOperations = new DLEventDBOperations();
				// The local event ID is looked up from the event's getId value before the update,
				// and the creator is set to the logged-in employee.
				eventObj.setEventID(objDLEventDBOperations.getIDForEventSLNO(eventObj.getId()));
				eventObj.setEventCreatedByEmployeeID(SharedVariables.employeeId);
				objDLEventDBOperations.UpdateEventInDB(eventObj);
				
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent IntentInsertEventBroadcastreceiver = new Intent(SharedVariables.globalContext
							.getString(R.string.Broadcast_receiver_for_add_event));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(IntentInsertEventBroadcastreceiver);
				}
				
				if (SharedVariables.HomeScreenContext != null) {
					System.out.println("Todays Sync Called");
					Intent TodaysSyncBroadcast = new Intent(SharedVariables.globalContext.getString(R.string.Broadcast_sync_todays_events_after_add_edit_delete_event));
					SharedVariables.HomeScreenContext.sendBroadcast(TodaysSyncBroadcast);
				}
				
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The dialog is closed first, before any broadcast, result or finish.
						SharedVariables.hideActivityIndicator(progressDialog);
						
						if (SharedVariables.ClientDetailsScreenContext != null) {
							Intent IntentUpdateEventBroadCastReceiver = new Intent(SharedVariables.globalContext
									.getString(R.string.Broadcast_receiver_for_employee_updation_when_login_emp_is_assigned));
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(IntentUpdateEventBroadCastReceiver);
						}
						
						Intent resultIntent = new Intent();
						// The result is set whether or not the activity finishes here.
						activity.setResult(2, resultIntent);

						if (isActivity) 
							activity.finish();
						else {    
							if (SharedVariables.EventsScreenContext != null) {
								Intent IntentUpdateCaseBroadcast = new Intent(SharedVariables.globalContext.getString(R.string.NewEventAdded));
								SharedVariables.EventsScreenContext.sendBroadcast(IntentUpdateCaseBroadcast);
							}
						}
						
						if (SharedVariables.HomeScreenContext != null) {
							Intent broadcastintentHomeScreen = new Intent(SharedVariables.globalContext.getString(R.string.Broadcast_update_employee_and_get_casescount));
							SharedVariables.HomeScreenContext.sendBroadcast(broadcastintentHomeScreen);
						}
					}
				});

			}
		}).start();
	}
	
	/**
	 * Returns true only when an event with this serial number exists locally and is flagged
	 * deleted. A missing event counts as not deleted.
	 */
	public boolean checkIfEventDeleted(long eventSLNO) {

		DLEventDBOperations objDLEventDBOperations = new DLEventDBOperations();
		clsEvent objEvent = objDLEventDBOperations.getEventForEventSLNO(eventSLNO);
		if (objEvent != null)
			if (objEvent.getIsEventDeleted())
				return true;

		return false;

	}
}
