/*
 * Reads and writes case persons and their links to cases; inserts and updates run on a new
 * background thread. The insert hands the link object straight to the data layer. The update first
 * fills in the case ID from the case serial number and the person ID from the person serial
 * number, then writes both the link and the person. After each write, refresh broadcasts go to the
 * screens whose static contexts in SharedVariables are set. A UI-thread task then sets the
 * activity result, 1 for insert and 2 for update, and decides whether to finish.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.DLCaseRelationshipsDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;

import java.util.List;

public class BLAddOrUpdateCasePersonScreenOperations {
		     /**
		      * A missing link row is treated as not deleted, so the result is false both for a
		      * live link and for an unknown serial number.
		      */
		     public boolean checkIfCasePersonLinkDeleted(long casePersonLinkSlno)
             { 
            	 ClsCasePersons_CasesLink objClsCasePersons_CasesLink =new DLCasePersonLinkTableOperations().getCasePersonLinkByCasePersonLinkSLNO(casePersonLinkSlno);
            	 if(objClsCasePersons_CasesLink!=null){
            		 return objClsCasePersons_CasesLink.getIsCasePersonDeleted(); 
            	 }else {
            		 return false;
            	 }
             }
			/**
			 * Runs on the caller's thread and returns the person ID stored for the given serial
			 * number.
			 */
			public int getCasePersonByPersonSLNO(long personSlno){
				 return new DLCasePersonDBOperations().getCasePersonIdForCasepersonSLNO(personSlno);
			}  
			public List<clsCaseRelationShip> getCaseRelationShips()
       	    {
       	    	return new DLCaseRelationshipsDBOperations().dlGetCaseRelationShipsForPeople();
       	    }
			/**
			 * The person object argument is passed as null, so only the link object and the
			 * operation flag reach the data layer here.
			 */
			public void insertCasePersonToDB(final Activity activity ,final ClsCasePersons_CasesLink casePersonObj,final int person_operation_flag)
    		{
    			new Thread(new Runnable() {
    				@Override
    				public void run() {
    					DLCaseDBOperations objLCaseDBOperations= new DLCaseDBOperations();
    					DLCasePersonDBOperations objCasePersonDBOperations= new DLCasePersonDBOperations();
    					objCasePersonDBOperations.insertCasePersonWithLinkTableToDB(casePersonObj, null,person_operation_flag);
    					if(SharedVariables.ClientDetailsScreenContext !=null){
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refresh));
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
                          }
    					activity.runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							// Result code 1 is set before the broadcasts. The activity is
    							// finished last, once the home and add-item screens have been told
    							// to refresh.
    							Intent intent= new Intent();
    							activity.setResult(1,intent);
    							if(SharedVariables.HomeScreenContext !=null){
    								Intent intent1 = new Intent(SharedVariables.globalContext.getString(R.string.refresh_attornys_list_in_home_screen));
    								SharedVariables.HomeScreenContext.sendBroadcast(intent1);
    							}
    							if(SharedVariables.AddNewItemSelectScreen !=null){
        							Intent intent1 = new Intent(SharedVariables.globalContext.getString(R.string.refresh_cases_list));
        							SharedVariables.AddNewItemSelectScreen.sendBroadcast(intent1);
        						}
    							activity.finish();
    						}
    					});
    				}
    			}).start();
    		}
			public void updtaeCasePersonInDB(final Activity activity,final ClsCasePersons_CasesLink objCasePersonLink,final clsCasePerson objClsCasePerson,final boolean iscalledfromform)
			{
				// The progress dialog is shown on the calling thread. It is hidden at the start of
				// the UI-thread task, after the database update has finished.
				final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait),activity);
				new Thread(new Runnable() {
					@Override
					public void run() {
						DLCaseDBOperations objLCaseDBOperations= new DLCaseDBOperations();
						// When no case matches the link's case serial number, the link keeps the
						// case ID it already had.
						clsCase conversionCaseObj= objLCaseDBOperations.getCaseForCaseSLNO(objCasePersonLink.getCasePersonCaseSLNO());
						if(conversionCaseObj !=null){
							objCasePersonLink.setCasePersonCaseID(conversionCaseObj.getCaseID());
						}
						DLCasePersonDBOperations objCasePersonDBOperations= new DLCasePersonDBOperations();
						// The person ID is looked up from the serial number before the update so
						// the write reaches the existing record.
						objCasePersonLink.setCasePersonID(objCasePersonDBOperations.getCasePersonIdForCasepersonSLNO(objCasePersonLink.getCasePersonSLNO()));
				    	objCasePersonDBOperations.updateCasePersonWithLinkTableInDB(objCasePersonLink, objClsCasePerson);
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
									Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.UpdatePersonDetailsFirmContacts));
									// The person object travels inside the broadcast intent as the
									// objClsCasePerson extra. Intent.putExtra accepts objects only
									// of types such as Serializable or Parcelable.
									intent.putExtra("objClsCasePerson",objClsCasePerson);
									SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
								}
								if(SharedVariables.FirmContactsListScreenContext !=null){
									Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
									SharedVariables.FirmContactsListScreenContext.sendBroadcast(intent);
								}
								Intent intent= new Intent();
								// Result code 2 is set whether or not the activity closes. When
								// not called from the form, the case persons screen gets a refresh
								// broadcast instead.
								activity.setResult(2,intent);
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
