/*
 * Saves and updates case–place links in the local database on background threads, then notifies
 * open screens by broadcast and returns a result to the calling activity. Each write method does
 * its database work off the UI thread, then uses runOnUiThread for dialogs, result codes and
 * finishing. Screens are reached through context fields in SharedVariables, and each broadcast is
 * sent only when that field is non-null, so screens that are not registered are skipped. The
 * deletion check runs on the caller's own thread.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;

public class BLCasePlaceLinkOperations {


    /**
     * Reads the link by its serial number and returns its deleted flag. When the lookup yields
     * null the method returns false, so an unknown serial reads as not deleted.
     */
    public boolean checkIfCasePlaceLinkDeleted(long slno){
        DLCasePlaceLinkTableOperations objDLCasePlaceLinkTableOperations =new DLCasePlaceLinkTableOperations();
        clsCasePlaceLink objClsCasePlaceLink=objDLCasePlaceLinkTableOperations.getCasePlaceLinkByLinkSlno(slno);
        if( objClsCasePlaceLink!=null){
            return objClsCasePlaceLink.getIsCasePlaceLinkDeleted();
        }
        return false;
    }
    /**
     * Inserts the link without a progress dialog, then sets result code 1 and finishes the
     * activity on the UI thread. The caller returns at once because the work runs on a new thread.
     */
    public void insertPlaceWithLinkToDB(final Activity activity, final clsCasePlaceLink objClsCasePlaceLink, final int place_operation_flag)
    {
        new Thread(new Runnable() {
            public void run() {
            DLCasePlaceLinkTableOperations objDLCasePlaceLinkTableOperations=new DLCasePlaceLinkTableOperations();
            // The second argument is passed as null here, and place_operation_flag is forwarded
            // unchanged.
            objDLCasePlaceLinkTableOperations.insertPlaceWithLinkToDB(objClsCasePlaceLink, null, place_operation_flag);

            // Sent from the worker thread before the UI-thread block, so the client screen is
            // asked to refresh right after the insert is written.
            if(SharedVariables.ClientDetailsScreenContext!=null){
                Intent intent=new Intent(SharedVariables.globalContext.getString(R.string.client_persons_list_screen_receiver));
                SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent();
                    // Result code 1 marks an insert, while the update path below uses 2. It is set
                    // before finish so the caller receives it.
                    activity.setResult(1,intent);


                    if(SharedVariables.HomeScreenContext!=null) {

                        Intent intent2 = new Intent(SharedVariables.globalContext.getString(R.string.get_cases_in_all_clients_receiver));

                        SharedVariables.HomeScreenContext.sendBroadcast(intent2);
                    }
                    // Asks the item-selection screen to finish as well, so both screens close
                    // after an insert.
                    if(SharedVariables.AddNewItemSelectScreen!=null)
                    {
                        Intent intent2=new Intent(SharedVariables.globalContext.getString(R.string.action_finish_AddNewItemSelectScreen));
                        SharedVariables.AddNewItemSelectScreen.sendBroadcast(intent2);
                    }
                    activity.finish();
                }
            });
            }
        }).start();
    }

    /**
     * Shows a progress dialog and fills in the case and place IDs from local serial numbers. It
     * then writes the link and place, refreshes the registered screens and sets result code 2.
     */
    public void updtaeCasePlaceInDB(final Activity activity, final clsCasePlaceLink objCasePlaceLink, final clsPlace objClsPlace, final boolean iscalledfromfirm)
    {
       final ProgressDialog progressDialog=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
               
                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();

                // If no case matches the serial, the link keeps whatever case ID it already had
                // and the update still goes ahead.
                clsCase objclsCase = objDLCaseDBOperations.getCaseForCaseSLNO(objCasePlaceLink.getCasePlaceCaseSLNo());
                 if (objclsCase != null)
                 objCasePlaceLink.setCasePlaceCaseID(objclsCase.getCaseID());

                DLCasePlaceLinkTableOperations objDLCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
                DLPlaceDBOperations objDBPlaceDBOperations=new DLPlaceDBOperations();
                // The place ID is looked up from the link's place serial and stored on the link
                // before the write, so the update carries it.
                objCasePlaceLink.setCasePlaceID(objDBPlaceDBOperations.getPlaceidforPlaceslno(objCasePlaceLink.getCasePlaceSLNO()));

                objDLCasePlaceLinkTableOperations.updateCasePlaceWithLinkTableInDB(objCasePlaceLink, objClsPlace);

                // The client screen gets two broadcasts: this one from the worker thread, and a
                // case-list refresh from the UI thread below.
                if(SharedVariables.ClientDetailsScreenContext!=null){
                    Intent intent=new Intent(SharedVariables.globalContext.getString(R.string.client_persons_list_screen_receiver));
                    SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before any broadcast or finish.
                        SharedVariables.hideActivityIndicator(progressDialog);
                        if(SharedVariables.ClientDetailsScreenContext!=null) {
                            Intent intent2 = new Intent(SharedVariables.globalContext.getString(R.string.clientCaseList));
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent2);
                        }
                        if(SharedVariables.FirmContactDetailScreen!=null){
                            Intent intent=new Intent(SharedVariables.globalContext.getString(R.string.UpdatePlaceDetailsFirmContacts));
                            // The updated place object travels with the broadcast, and setPackage
                            // limits delivery to this app's own package.
                            intent.putExtra("objClsPlace",objClsPlace);
                            intent.setPackage(activity.getPackageName());
                            SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
                        }
                        if(SharedVariables.FirmContactsListScreenContext!=null){
                         Intent intent2=new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                            SharedVariables.FirmContactsListScreenContext.sendBroadcast(intent2);
                        }
                        Intent intent=new Intent();
                        activity.setResult(2, intent);
                        // Only the firm path finishes the activity. Otherwise the activity stays
                        // open and the case persons screen is asked to refresh. The home screen
                        // refresh below runs in both cases.
                        if(iscalledfromfirm){
                            activity.finish();
                        }else{
                            if(SharedVariables.CasePersonsScreenContext!=null){
                                Intent mintent = new Intent(SharedVariables.globalContext.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved));
                                SharedVariables.CasePersonsScreenContext.sendBroadcast(mintent);
                            }

                        }
                        if(SharedVariables.HomeScreenContext!=null) {

                            Intent intent2 = new Intent(SharedVariables.globalContext.getString(R.string.get_cases_in_all_clients_receiver));

                            SharedVariables.HomeScreenContext.sendBroadcast(intent2);
                        }
                    }
                });
            }
        }).start();
    }
}
