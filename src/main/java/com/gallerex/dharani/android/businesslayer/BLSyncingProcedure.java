/*
 * Runs one data-and-files sync pass as an AsyncTask, then decides on the main thread what follows
 * it. onPreExecute resets the per-pass flags in SharedVariables. doInBackground refreshes data and
 * files when there is a connection. onPostExecute reads the flags that refresh left behind to log
 * the user out, record the last sync time, notify open screens, and either start another pass or
 * make sure a periodic scheduler runs SharedVariables.syncRunnable. All coordination goes through
 * static SharedVariables fields, so several passes and screens share the same state.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * All three type parameters are Activity, but only the first argument passed to execute is read,
 * and the result handed to onPostExecute is always null.
 */
public class BLSyncingProcedure extends AsyncTask<Activity, Activity, Activity> {
	/**
	 * Set in doInBackground and read later in onPostExecute for the logout and animation calls.
	 */
	private Activity activityContext;
	/**
	 * Set true in doInBackground only when the connection check passes; refershScreens reads it
	 * and resets it to false.
	 */
	private boolean is_internet_is_there=false;
	private BLCommonOperations objBLCommonOperations=new BLCommonOperations();
	/**
	 * Error returned by SyncRefreshForData; it stays null when the data refresh is skipped, and
	 * refershScreens checks it for errorCode 100.
	 */
	private clsError tempObjerror;
	private BLPreferencesOperations blPreferencesOperations=new BLPreferencesOperations(SharedVariables.globalContext);
	@Override
	protected Activity doInBackground(Activity... params) 
	{  
		BLBGCommonUploadOperations bLBGCommonUploadOperations=new	BLBGCommonUploadOperations();
		// Runs before the disable check, so the server time difference is requested even when sync
		// is temporarily disabled.
		bLBGCommonUploadOperations.getServerTimeDifference();		
		Log.d("BLSyncingProcedure", "Do in Background called : ");
		activityContext = params[0];

		// When sync is temporarily disabled, the whole pass is skipped and onPreExecute has not
		// reset any flags either.
		if(!SharedVariables.disbleSyncTemporarily){
		try 
		{
			if(activityContext!=null)
			{
				if(objBLCommonOperations.checkInternetConnection(params[0]))
				{
					is_internet_is_there=true;
				// The data refresh runs only when no sync is marked in progress and the failure
				// flag is clear.
				if(!SharedVariables.syncInProgress && !SharedVariables.doesSyncFailed){
					
					BLHomeScreenOperations blHomeScreenOperation = new BLHomeScreenOperations();
					tempObjerror=blHomeScreenOperation.SyncRefreshForData();
				}
				}
			
				if(params[0]!=null){
				// Posted to the UI thread whether or not there was a connection, so an open
				// buy-plans screen is told after every pass.
				params[0].runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						try {
						if(SharedVariables.BuyPlansScreen != null)
						{
							Intent intent = new Intent(SharedVariables.globalContext.getString(2131230988));
							SharedVariables.globalContext.sendBroadcast(intent);
						}
						
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
					// The file refresh runs only if syncInProgress is set at this point and the
					// connection is still up.
					if(objBLCommonOperations.checkInternetConnection(params[0])){
						if(SharedVariables.syncInProgress){
							new BLHomeScreenOperations().SyncRefreshForFiles();
						}
					}
				}
			
			
			}
		}	
		catch(Exception e)
		{
			e.printStackTrace();
			// Marking failure stops onPostExecute from recording the last sync time. Clearing
			// syncInProgress lets the final UI runnable stop the refresh animation.
			SharedVariables.doesSyncFailed=true;
			SharedVariables.syncInProgress=false;
		}
		}
		return null;
		
	}
	
	@Override
	protected void onPostExecute(Activity result)
	{
		super.onPostExecute(result);

		// These two home-screen broadcasts go out even when sync is disabled.
		if (SharedVariables.HomeScreenContext != null) 
		{
			Intent intent = new Intent(SharedVariables.globalContext.getString(2131230790));
			SharedVariables.HomeScreenContext.sendBroadcast(intent);
			
			Intent intent1 = new Intent(SharedVariables.globalContext.getString(2131231001));
			SharedVariables.HomeScreenContext.sendBroadcast(intent1);
		}
		Log.d("BLSyncingProcedure","onPost Execute SharedVariables.SYncinProgress : " 
				+ SharedVariables.syncInProgress
				+ "," + "SharedVariables.doesSyncFailed : " 
				+ SharedVariables.doesSyncFailed 
				+ "," + "SharedVariables.disbleSyncTemporarily : " 
				+ SharedVariables.disbleSyncTemporarily);
		
		// When sync is disabled, only the closing UI runnable below runs.
		if (!SharedVariables.disbleSyncTemporarily) {

			{
				SharedVariables.syncrunningstatus = false;
				
				// A wrong password is reported to the transparent activity first, or else to the
				// passcode screen. Either branch clears stored preferences and logs out. Its
				// return also skips the scheduler setup at the end.
				if (SharedVariables.wrongPasswordEntered
						&& SharedVariables.TransparentActivity != null) {
					Intent intent = new Intent(
							SharedVariables.globalContext
									.getString(2131231711));
					SharedVariables.TransparentActivity.sendBroadcast(intent);
					SharedVariables.wrongPasswordEntered = false;

					DLLoginScreenOperations obj = new DLLoginScreenOperations();
					obj.clearALlPreferencesWHenNewUserLogin();

					SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
					SharedVariables.syncInterupted = true;
					return;
				} else if (SharedVariables.wrongPasswordEntered
						&& SharedVariables.PassCodeEntryScreen != null) {
					Intent intent = new Intent(
							SharedVariables.globalContext
									.getString(2131231393));
					SharedVariables.PassCodeEntryScreen.sendBroadcast(intent);
					SharedVariables.wrongPasswordEntered = false;
					
					DLLoginScreenOperations obj = new DLLoginScreenOperations();
					obj.clearALlPreferencesWHenNewUserLogin();
					
					SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
					SharedVariables.syncInterupted = true;
					return;
				} else if (SharedVariables.InvalidCredentialsOccured) {
					SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
					SharedVariables.syncInterupted = true;
					return;
				}

				// After a pass that did not fail, a set "newempflag" leads to
				// SharedPrefrenceNewEmpMethod(false) instead of storing
				// currentSyncStartedTimeFromServer as the last sync time.
				if (!SharedVariables.doesSyncFailed) {
					if (SharedVariables.sharedPrefDate.getBoolean("newempflag",
							false)) {
						DLLoginScreenOperations obj = new DLLoginScreenOperations();
						obj.SharedPrefrenceNewEmpMethod(false);
					}
					else
					{
						blPreferencesOperations.insertLastSyncTimeToPreferences(SharedVariables.currentSyncStartedTimeFromServer);
					}
				}

				if (SharedVariables.ClientDetailsScreenContext != null) 
				{
					Intent intent = new Intent(
							SharedVariables.globalContext
							.getString(2131231540));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}

				// Must run after the credential checks, because it consumes is_internet_is_there
				// and tempObjerror from the background step.
				refershScreens();
				// Only one follow-up is chosen. A pending logout clears the app variables and
				// starts a fresh pass. A manual sync from settings notifies the settings screen.
				// Otherwise, unless the login screen is visible, the automatic rules below apply.
				if (SharedVariables.logoutbtnpressed) {
					SharedVariables.logoutbtnpressed = false;
					SharedVariables.clearApplicationVariables();
					if (SharedVariables.HomeScreenContext != null)
						new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
				} else if (SharedVariables.manual_sync_through_settings_screen) {
					SharedVariables.manual_sync_through_settings_screen = false;

					try 
					{
						if (SharedVariables.SettingsScreenContext != null) 
						{
							Intent intent = new Intent(SharedVariables.globalContext
											.getString(2131230764));
							SharedVariables.SettingsScreenContext.sendBroadcast(intent); 
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else if (!SharedVariables.is_loginscreen_visible) 
				{
					if (!blPreferencesOperations.getIsApplicationInBackground())
					{
						// A manual sync gets no follow-up; its flag is just consumed in the else
						// branch.
						if(!SharedVariables.is_manual_sync)
						{
							SharedVariables.is_waiting_for_sync_timer=true;
							if(SharedVariables.ifUserCanViewCases){
								// repeatSync starts another pass at once and is then cleared.
								// Otherwise a periodic schedule is set up.
								if (SharedVariables.repeatSync)  
								{
									try 
									{
										if(objBLCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext))
										{
											SharedVariables.startSyncRefreshButtonAnimation(activityContext,true);
										}
										else
										{
											SharedVariables.startSyncRefreshButtonAnimation(activityContext,false);
										}
									} 
									catch (Exception e)
									{
										e.printStackTrace();
									}

									if (SharedVariables.HomeScreenContext != null)
									{
										BLSyncingProcedure syncingProcedure = new BLSyncingProcedure();
										syncingProcedure
												.execute(SharedVariables.HomeScreenContext);
									}
										SharedVariables.repeatSync = false;
								} 
								else 
								{
									SharedVariables.syncHandler = new Handler();
									// The scheduler is created only when none exists or it was
									// shut down, so repeated passes do not stack schedules. For
									// example, a sync_timer_value of 60000 runs syncRunnable after
									// 60 s and then every 60 s.
									if (SharedVariables.scheduler == null
											|| SharedVariables.scheduler.isShutdown()) {
										SharedVariables.scheduler = Executors
												.newSingleThreadScheduledExecutor();
										Log.e("BLSyncingProcedure",
												"SharedVariables.scheduler:"
														+ SharedVariables.scheduler);
										SharedVariables.scheduleFuture = SharedVariables.scheduler
												.scheduleAtFixedRate(
														SharedVariables.syncRunnable,
														SharedVariables.sync_timer_value,
														SharedVariables.sync_timer_value,
														TimeUnit.MILLISECONDS);
									}

								}
							}
						}
						else
						{
							SharedVariables.is_manual_sync=false;
						}

					} 
					else if (SharedVariables.repeat_sync_for_one_time_in_application_onPause) {
						SharedVariables.repeat_sync_for_one_time_in_application_onPause=false;
						if(!SharedVariables.is_manual_sync)
						{
							SharedVariables.is_waiting_for_sync_timer=true;
							if(SharedVariables.is_waiting_for_sync_timer)
							{
								SharedVariables.is_waiting_for_sync_timer=false;
								objBLCommonOperations = new BLCommonOperations();
								try 
								{
									if(objBLCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext))
									{
										SharedVariables.startSyncRefreshButtonAnimation(activityContext,true); 
									}
									else
									{
										SharedVariables.startSyncRefreshButtonAnimation(activityContext,false); 
									}
								} 
								catch (Exception e)
								{
									e.printStackTrace();
								}

								if (SharedVariables.HomeScreenContext != null) 
								{
									BLSyncingProcedure syncingProcedure = new BLSyncingProcedure();
									syncingProcedure
											.execute(SharedVariables.HomeScreenContext);
								}
								
							} 
						}
						else
						{
							SharedVariables.is_manual_sync=false;
						}
						

					}
				}

			}
		}
		// Reached unless a credential branch returned early. It stops the animation when no sync
		// is in progress and, as above, creates the scheduler only if none is running.
		if (SharedVariables.HomeScreenContext != null) 
		{
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					if (!SharedVariables.syncInProgress) 
					{
						SharedVariables.stopSyncRefreshButtonAnimation(SharedVariables.HomeScreenContext);
					}
					if (SharedVariables.scheduler == null
							|| SharedVariables.scheduler.isShutdown()) {
						SharedVariables.scheduler = Executors
								.newSingleThreadScheduledExecutor();
						Log.e("BLSyncingProcedure",
								"SharedVariables.scheduler:"
										+ SharedVariables.scheduler);
						SharedVariables.scheduleFuture = SharedVariables.scheduler
								.scheduleAtFixedRate(
										SharedVariables.syncRunnable,
										SharedVariables.sync_timer_value,
										SharedVariables.sync_timer_value,
										TimeUnit.MILLISECONDS);
					}
				}
			});

		}
	}
	
	@Override
	protected void onPreExecute()
	{
		new Date();

		// Resets the per-pass flags before the background step; these later drive the branches in
		// onPostExecute.
		if(!SharedVariables.disbleSyncTemporarily){
		
		SharedVariables.InvalidCredentialsOccured = false;
			
		SharedVariables.syncrunningstatus=true;
			
		SharedVariables.doesSyncFailed=false;
			
		SharedVariables.syncInterupted=false;
			
		SharedVariables.wrongPasswordEntered=false;
		}

	}
	
	/**
	 * With a connection, an errorCode of 100 from the data refresh (when no sync is in progress)
	 * logs out from the home screen and removes the stored "password". Without a connection, it
	 * only stops the animation. Both fields are then reset.
	 */
	public void refershScreens()
	{
		try
		{
			
			if(is_internet_is_there)
			{
				if(  !SharedVariables.syncInProgress && tempObjerror!=null && tempObjerror.errorCode==100)
				{
					SharedVariables.performLogOutFromHomeScreen(SharedVariables.HomeScreenContext);	
					
					// Reopens the app preferences file in mode 0 (private) and stores it back into
					// SharedVariables; commit writes the removal synchronously.
					SharedVariables.sharedPrefDate =  SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
					SharedPreferences.Editor edit = SharedVariables.sharedPrefDate.edit();
					edit.remove("password");
					edit.commit();
				}
			}
			else
			{
				SharedVariables.stopSyncRefreshButtonAnimation(SharedVariables.HomeScreenContext);
			}
			
			is_internet_is_there=false;
			tempObjerror=null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
