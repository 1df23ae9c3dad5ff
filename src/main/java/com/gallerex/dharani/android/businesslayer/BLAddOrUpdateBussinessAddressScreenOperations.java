/*
 * Checks, inserts and updates business addresses, doing the database writes on a new background
 * thread. Both write paths first replace the place serial number with the place ID when the place
 * exists. They then write the row and send refresh broadcasts to whichever screens are registered
 * in SharedVariables. Finally, on the UI thread, they set an activity result and may finish the
 * activity. Inserts report result code 1 and always finish. Updates show a progress dialog until
 * the write completes and report result code 2.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.BusinessAddress.DLBusinessAddressDBOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;

public class BLAddOrUpdateBussinessAddressScreenOperations {
	/**
	 * An address that cannot be found counts as not deleted, so callers get false both for a live
	 * row and for an unknown serial number.
	 */
	public boolean checkIfBusinessAddressDeleted(long businessAddressSlno)
	{
		clsBusinessAddresses objBusinessAddresses =new DLBusinessAddressDBOperations().getbusinessAddressForSLNO(businessAddressSlno);
		if(objBusinessAddresses!=null){
			return objBusinessAddresses.getIsBusinessAddressDeleted(); 
		}else {
			return false;
		}
	}
	public void insertBusinessAddressToDB(final Activity activity,final clsBusinessAddresses objBusinessAddress)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The place is looked up by its serial number. If no place matches, the address's
				// place ID is left unchanged.
				clsPlace businessAddressPlace = new DLPlaceDBOperations().getPlaceforPlaceslno(objBusinessAddress.getBusinessAddressPlaceIDSLNO());
				if(businessAddressPlace !=null ){
					objBusinessAddress.setBusinessAddressPlaceID((long)businessAddressPlace.getPlaceID());
				}
				DLBusinessAddressDBOperations objBusinessAddressDBOperations = new DLBusinessAddressDBOperations();
				objBusinessAddressDBOperations.InsertSinglebusinessAddressPlaceToDB(objBusinessAddress);
				
				if(SharedVariables.ClientDetailsScreenContext !=null){
					Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}
				// The firm contact screen receives the place serial number under the extra key
				// placeSlno.
				if(SharedVariables.FirmContactDetailScreen !=null){
					Log.e("BLUpdateAddress", " place   slno:"+objBusinessAddress.getBusinessAddressPlaceIDSLNO());
					Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.UpdatePlaceAddressFirmContacts));
					intent.putExtra("placeSlno", objBusinessAddress.getBusinessAddressPlaceIDSLNO());
					SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The activity finishes before the home screen broadcast is sent, and both
						// happen in this same UI-thread task.
						Intent intent = new Intent();
						activity.setResult(1, intent);
						activity.finish();
						if(SharedVariables.HomeScreenContext !=null){
							Intent intent1 = new Intent(SharedVariables.globalContext.getString(R.string.refresh_attornys_list_in_home_screen));
							SharedVariables.HomeScreenContext.sendBroadcast(intent1);
						}
					}
				});
			}
		}).start();

 	}
	public void updateBusinessAddressInDB(final Activity activity,final clsBusinessAddresses objBusinessAddress,final boolean iscalledfromform)
	{
		// The dialog is created on the calling thread before the worker starts. The UI-thread task
		// hides it once the update has been written.
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait),activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				clsPlace businessAddressPlace = new DLPlaceDBOperations().getPlaceforPlaceslno(objBusinessAddress.getBusinessAddressPlaceIDSLNO());
				if(businessAddressPlace !=null ){
					objBusinessAddress.setBusinessAddressPlaceID((long)businessAddressPlace.getPlaceID());
				}
				DLBusinessAddressDBOperations objBusinessAddressDBOperations = new DLBusinessAddressDBOperations();
				// The stored address ID is looked up from the object's local id so the update
				// targets the existing row. The created-by employee is then overwritten with the
				// current employee.
				objBusinessAddress.setBusinessAddressID(objBusinessAddressDBOperations.getidForSLNO(objBusinessAddress.getId()));
                objBusinessAddress.setBusinessAddressCreatedByEmployeeID((long)SharedVariables.employeeId);
				objBusinessAddressDBOperations.updateSinglebusinessAddressInDB(objBusinessAddress);
				
				if(SharedVariables.ClientDetailsScreenContext !=null){
					Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SharedVariables.hideActivityIndicator(progressDialog);
						if(SharedVariables.ClientDetailsScreenContext !=null){
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.client_name_refersh));
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						}
						if(SharedVariables.FirmContactDetailScreen !=null){
							Log.e("BLUpdateAddress", " place   slno:"+objBusinessAddress.getBusinessAddressPlaceIDSLNO());
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.UpdatePlaceAddressFirmContacts));
							intent.putExtra("placeSlno", objBusinessAddress.getBusinessAddressPlaceIDSLNO());
							SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
						}
						Intent intent = new Intent();
						// Result code 2 is set in both branches, but the activity closes only when
						// called from the form. Otherwise the case persons screen is asked to
						// refresh.
						activity.setResult(2, intent);
						if(iscalledfromform)
							activity.finish();
						else if(SharedVariables.CasePersonsScreenContext !=null){
							Intent intent1 = new Intent(SharedVariables.globalContext.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved));
							SharedVariables.CasePersonsScreenContext.sendBroadcast(intent1);
						}
						if(SharedVariables.HomeScreenContext !=null){
							Intent intent1 = new Intent(SharedVariables.globalContext.getString(R.string.refresh_attornys_list_in_home_screen));
							SharedVariables.HomeScreenContext.sendBroadcast(intent1);
						}
					}
				});
			}
		}).start();
 	}
	
}
