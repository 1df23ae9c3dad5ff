/*
 * Loads a case's activities on a background thread and delivers them by broadcast rather than as a
 * return value. The progress dialog is shown on the calling thread and dismissed on the UI thread
 * once the query is done. The list is then sent as a parcelable extra through the global context.
 * On tablets this happens only when the main fragment activity exists, and on phones only when the
 * activities list screen exists.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;

import java.util.ArrayList;
import java.util.List;

public class BLCaseActivitiesOperations {

	
	BLCommonOperations objBlCommonOperations =  new BLCommonOperations();
	DLActivityDBOperations dbOperations =  new DLActivityDBOperations();
	/**
	 * Returns at once, and results arrive only through the broadcast, so a receiver must be
	 * registered for that action.
	 */
	public void getCaseActivitiesFromDB(final Activity activityContext,final Integer caseId, final String dateSelectStr,final String entityName){
		final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait_string), activityContext);
		Thread thread =  new Thread(new Runnable() {
			
			public void run() {
				
				final List  objActivitiesList =   dbOperations.getCaseActivitiesFromDB(caseId, dateSelectStr,entityName);
				
				activityContext.runOnUiThread(new Runnable() {
					
					public void run() {
						// The dialog is dismissed only if it exists and is still showing, which
						// avoids dismissing one that is already gone.
						if(null!=pd&& pd.isShowing()){
							pd.dismiss();
						}
						
						Log.e("BLCaseActivitiesOpers","case activity List"+objActivitiesList);
						// Both branches send the same broadcast and extra; only the screen whose
						// presence is checked differs.
						if(SharedVariables.is_tablet_screen){
							if(null!=SharedVariables.MainscreenFragmentActivity){
								Intent intent2 = new Intent(SharedVariables.globalContext.getResources().getString(R.string.global_single_activity_Refresh_broadcast_screen_string));
								// The list is copied, as the data layer may return another list type.
								intent2.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.put_single_case_activity_string), new ArrayList(objActivitiesList));
								SharedVariables.globalContext.sendBroadcast(intent2);
							}
						}else{
							if(null!=SharedVariables.CaseActivitiesListScreen){
								Intent intent2 = new Intent(SharedVariables.globalContext.getResources().getString(R.string.global_single_activity_Refresh_broadcast_screen_string));
								intent2.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.put_single_case_activity_string), new ArrayList(objActivitiesList));
								SharedVariables.globalContext.sendBroadcast(intent2);
							}
						}
					}
				});
				
				
			}
		});
		thread.start();
	}
	
}
