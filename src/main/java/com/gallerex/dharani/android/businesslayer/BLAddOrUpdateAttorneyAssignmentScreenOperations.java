/*
 * Saves an attorney assignment on a background thread and then tells any open screens to refresh.
 * Before inserting, it looks up the case ID from the case serial number and removes any earlier
 * assignment of the same employee to that case. It then sends refresh broadcasts. Work that
 * touches the UI, such as broadcasts from the UI task and finishing the activity, runs through
 * runOnUiThread. Screens are reached through static contexts in SharedVariables, and a screen is
 * skipped when its context is null.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.util.List;

public class BLAddOrUpdateAttorneyAssignmentScreenOperations {
	public void InsertAttorneyAssignmentsToDB(final Activity activity,final clsAttorneyAssignment attorneyassignmentObj,final boolean from_add_attorney_form)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If no case matches the serial number, the assignment keeps whatever case ID it
				// already had.
				clsCase conversioncaseObj= new DLCaseDBOperations().getCaseForCaseSLNO(attorneyassignmentObj.getAttorneyAssignmentCaseSLNO());
				if(conversioncaseObj !=null ){
					attorneyassignmentObj.setAttorneyAssignmentCaseID(conversioncaseObj.getCaseID());
				}
				DLAttorneyAssignmentDBOperations objAttorneyDBOperations= new DLAttorneyAssignmentDBOperations();
				try{  
					// Clearing this employee's existing rows for the case first keeps a repeated
					// save from creating duplicates. A failure here is only printed, and the
					// insert still goes ahead.
					objAttorneyDBOperations.removeDuplicateAttorneysForCaseId(attorneyassignmentObj.getAttorneyAssignmentEmployeeID(),attorneyassignmentObj.getAttorneyAssignmentCaseSLNO());
				}catch (Exception e) {
					e.printStackTrace();
				}
				objAttorneyDBOperations.InsertAttroneyAssignmentToDB(attorneyassignmentObj);
				if(SharedVariables.ClientDetailsScreenContext !=null){
					Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(SharedVariables.AddNewItemSelectScreen !=null){
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_addressDetailScreen));
							SharedVariables.AddNewItemSelectScreen.sendBroadcast(intent);
						}
						// When called from the add form, the caller receives result code 1 and the
						// activity closes. Otherwise the attorney screen, if open, gets its
						// broadcast instead.
						if(from_add_attorney_form){
							Intent intent = new Intent();
							activity.setResult(1,intent);
							activity.finish();
						}else 
						if(SharedVariables.AttorneyScreenContext !=null){
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_attorney_asignment_error));
							SharedVariables.AttorneyScreenContext.sendBroadcast(intent);
						}
						if(SharedVariables.HomeScreenContext !=null){
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_attornys_list_in_home_screen));
							SharedVariables.HomeScreenContext.sendBroadcast(intent);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Unlike the insert, this query runs on the caller's thread.
	 */
	public List<clsEmployee> getEmployeesForAttorney()
	{
	    return new DLEmployeeDBOperations().DLgetEmployeesForAttorneyScreen();
	}
}
