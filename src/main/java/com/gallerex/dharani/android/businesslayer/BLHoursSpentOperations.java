/*
 * Business operations for hours-spent entries: a background insert and a background update that
 * link the entry to its case ID, write the local database, broadcast refreshes to registered
 * screens and finish or notify the calling screen on the UI thread, plus two synchronous lookups
 * by local serial number. The update passes the re-read case to the client details screen through
 * the field objcase, which its worker thread sets and its UI step reads and then resets to null.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;

public class BLHoursSpentOperations {
	
	/**
	 * Written by the update's worker thread and read, then reset to null, by its UI-thread step.
	 */
	clsCase objcase = null;
	/**
	 * Returns at once; the case lookup, insert and timeline broadcast run on the new thread before
	 * the UI step finishes the activity.
	 */
	public void addHoursSpentInDB(final Activity activity,final clsHoursSpent objClsHoursSpent)
	{
		Thread threadInsertHourInvoice = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				System.out.println("Before inserting notes");
				
				DLCaseDBOperations objDLCaseDbObj = new DLCaseDBOperations();
				
				// When no case matches the serial number the entry is inserted with the case ID it
				// already held.
				clsCase objClsCase = objDLCaseDbObj.getCaseForCaseSLNO(objClsHoursSpent.getCaseSLNO());
				
				if(objClsCase != null)
				{
					objClsHoursSpent.setHoursSpentCaseID(objClsCase.getCaseID());
				}
				
				DLHoursSpentDBOperations objDBHoursOprObj = new DLHoursSpentDBOperations();
				
				objDBHoursOprObj.InsertHoursSpentToDB(objClsHoursSpent);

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
						
						// The add-new-item screen, when registered, is sent the
						// keyFinishNonCaseHoursActivity action.
						if (SharedVariables.AddNewItemSelectScreen != null) {

							Intent clientNewBcastRecvFinish = new Intent(
									SharedVariables.globalContext
											.getString(R.string.keyFinishNonCaseHoursActivity));

							SharedVariables.AddNewItemSelectScreen
									.sendBroadcast(clientNewBcastRecvFinish);

						}

						activity.finish();
					}
				});
			}
		});
		
		threadInsertHourInvoice.start();
	}
	
	/**
	 * Returns true only when the row is found and flagged deleted; a missing row gives false.
	 */
	public boolean checkIfHoursSpentDeleted(final long hoursSpentSLNO)
	{
		DLHoursSpentDBOperations objDLHours = new DLHoursSpentDBOperations();
		
		clsHoursSpent objClsHoursspent = objDLHours.getHoursSpentObjectForHoursSpentSLNO(hoursSpentSLNO);
		
		if(objClsHoursspent != null )
		{
			if(objClsHoursspent.getIsHoursSpentDeleted())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same data-layer call supplies the hours-spent ID in updateHoursSpentInDB.
	 */
	public int getHoursSpentByHoursSpentSLNO(long hoursSpentSLNO)
	{
		DLHoursSpentDBOperations objDLHours = new DLHoursSpentDBOperations();
		
		return objDLHours.getHoursSpentForHoursSpentSLNO(hoursSpentSLNO);
	}
	
	/**
	 * The progress dialog is created on the caller's thread before the worker starts;
	 * isCalledFromForm chooses between finishing the activity and telling the hours list to leave
	 * edit mode.
	 */
	public void updateHoursSpentInDB(final Activity activity,final clsHoursSpent objclsHoursSpent,final boolean isCalledFromForm)
	{
	
		final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.keyPleaseWait),activity);

		Thread threadUpdateHourSpent = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				DLCaseDBOperations objDLCaseDbObj = new DLCaseDBOperations();
				
				clsCase objClsCase = objDLCaseDbObj.getCaseForCaseSLNO(objclsHoursSpent.getCaseSLNO());
				
				if(objClsCase != null)
				{
					objclsHoursSpent.setHoursSpentCaseID(objClsCase.getCaseID());
				}
				
				// The entry is flagged upload-pending before it is written.
				objclsHoursSpent.setIsHoursSpentUploadPending(true);
				
				DLHoursSpentDBOperations objDLHoursSpentDBObj = new DLHoursSpentDBOperations();
				// The hours-spent ID is re-read from the stored row, using getId() as the local
				// serial number, so the write targets that row.
				objclsHoursSpent.setHoursSpentID(objDLHoursSpentDBObj.getHoursSpentForHoursSpentSLNO(objclsHoursSpent.getId()));
				
				objDLHoursSpentDBObj.UpdateHoursSpentInDB(objclsHoursSpent);

				DLCaseDBOperations objDLCaseDBObj = new DLCaseDBOperations();


				if(SharedVariables.ClientDetailsScreenContext != null)
				{
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.keyRefreshCaseTimelineActivityClientDetailsContextAfterInsertingNewCase));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
				}
				// The case is read again after the write and kept in objcase for the UI step.
				objcase = objDLCaseDBObj.getCaseForCaseSLNO(objclsHoursSpent.getCaseSLNO());

				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						SharedVariables.hideActivityIndicator(pd);
						
						if(SharedVariables.ClientDetailsScreenContext != null)
						{
							Intent intent = new Intent(
									SharedVariables.globalContext.getString(R.string.keyRefreshClientHoursListView));
																			
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						}


                        SharedVariables.new_casehour_added_for_clientdetails_refersh = true;
						System.out.println("Objcase value is : "+objcase);
						// The completion broadcast is sent only when the case was found, and
						// carries the case object itself as an extra.
						if(SharedVariables.ClientDetailsScreenContext != null && objcase!= null)
						{
							Intent intent = new Intent(
									SharedVariables.globalContext.getString(R.string.keyUpdateFuturePaymentStatusAsCompleted));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.keyCompleteFuturePayment_Case), objcase);
																			
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						}

						// Reset so a later run cannot reuse this case.
						objcase = null;

						Intent intent = new Intent();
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
						
						// A form caller is finished; otherwise the hours list, if registered, gets
						// keyFinishHoursScreenEdit instead.
						if(isCalledFromForm)
						{
							activity.finish();
						}else
						{
							if(SharedVariables.HoursScreenList != null) 
							{
								Intent intent1 = new Intent(
										SharedVariables.globalContext.getString(R.string.keyFinishHoursScreenEdit));
																				
								SharedVariables.HoursScreenList.sendBroadcast(intent1);
							}
						}
					}
				});
			}
		});
		
		threadUpdateHourSpent.start();
	}
}
