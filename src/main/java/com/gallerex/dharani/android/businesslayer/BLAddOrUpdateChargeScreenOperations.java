/*
 * Inserts and updates charges for the charge screens and tells other open screens afterwards.
 * checkIfChargeDeleted runs synchronously. The insert and update methods start a background thread
 * that first copies the owning case's server id onto the charge from its local case serial, then
 * writes the charge. Next they broadcast to the client details screen from that thread and post UI
 * work that sets a result and refreshes the registered screens. Screen contexts are read from
 * SharedVariables at the moment each broadcast is sent.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;

public class BLAddOrUpdateChargeScreenOperations {
    /**
     * Returns true only when the charge row exists and is flagged deleted; a missing row gives
     * false.
     */
    public boolean checkIfChargeDeleted(long SLNO) {
        DLChargesDBOperations dlChargesDBOperations = new DLChargesDBOperations();
        clsCharge objCharge = dlChargesDBOperations.getChargeForSLNO(SLNO);
        if (objCharge != null && objCharge.getIsChargeDeleted()) {
            return true;
        }
        return false;
    }

    public void insertChargeToDB(Activity activity, final clsCharge ChargeObj) {
        final Activity blactivity = activity;
        Thread md = new Thread(new Runnable() {
            @Override
            public void run() {

                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
                // If the owning case isn't found, the charge keeps whatever case id it already
                // had.
                clsCase objCase = objDLCaseDBOperations.getCaseForCaseSLNO(ChargeObj.getChargeCaseSLNO());
                if (objCase != null) {
                    ChargeObj.setChargeCaseID(objCase.getCaseID());
                }

                DLChargesDBOperations objDLChargesDBOperations = new DLChargesDBOperations();
                objDLChargesDBOperations.InsertSingleChargeToDB(ChargeObj);
                // after inserting the charge, notify the client details screen
                if (SharedVariables.ClientDetailsScreenContext != null) {
                    Intent objIntent = new Intent(SharedVariables.globalContext.getString(R.string.insertorupdatechargebroadcast));
                    SharedVariables.ClientDetailsScreenContext.sendBroadcast(objIntent);
                }
                // Runs after the write. It refreshes tab counts on the add-item screen, returns
                // result code 1 and finishes the calling screen, then refreshes the home list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (SharedVariables.AddNewItemSelectScreen != null) {
                            Intent AddNewItemSelectScreenBroadcastIntent = new Intent(SharedVariables.globalContext.getString(R.string.add_new_client_details_refresh_tab_counts_or_realod_view));
                            SharedVariables.AddNewItemSelectScreen.sendBroadcast(AddNewItemSelectScreenBroadcastIntent);
                        }

                        Intent objInsertChargeIntent = new Intent();
                        blactivity.setResult(1, objInsertChargeIntent);
                        blactivity.finish();
                        if (SharedVariables.HomeScreenContext != null) {
                            Intent objInsertUpdateIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
                            SharedVariables.HomeScreenContext.sendBroadcast(objInsertUpdateIntent);
                        }
                    }
                });

            }
        });

        md.start();
    }

    /**
     * Result code 2 is set in both cases. With isActivity true the calling screen is finished;
     * otherwise the charges screen is asked to reload instead.
     */
    public void updateChargeToDB(final Activity activity, final clsCharge ChargeObj, final boolean isActivity) {
        final ProgressDialog objProgressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.variableupdatemessage), activity);
        Thread updateChargeThread = new Thread(new Runnable() {
            @Override
            public void run() {

                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
                clsCase objCase = objDLCaseDBOperations.getCaseForCaseSLNO(ChargeObj.getChargeCaseSLNO());
                if (objCase != null) {
                    ChargeObj.setChargeCaseID(objCase.getCaseID());
                }

                DLChargesDBOperations objDLChargesDBOperations = new DLChargesDBOperations();
                // The server charge id is resolved from the local serial number before writing, so
                // the update targets the stored record.
                ChargeObj.setChargeID(objDLChargesDBOperations.getChargeIDForSLNO(ChargeObj.getId()));

                ChargeObj.setChargeCreatedByEmployeeID(SharedVariables.employeeId);

                objDLChargesDBOperations.updateSingleChargeToDB(ChargeObj);
                // The client details screen gets two broadcasts: this one from the worker thread
                // right after the write, and a second one with a different action from the UI
                // thread.
                if (SharedVariables.ClientDetailsScreenContext != null) {
                    Intent objIntent = new Intent(SharedVariables.globalContext.getString(R.string.insertorupdatechargebroadcast));
                    SharedVariables.ClientDetailsScreenContext.sendBroadcast(objIntent);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SharedVariables.hideActivityIndicator(objProgressDialog);
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent objClientDetailsIntent = new Intent(SharedVariables.globalContext.getString(R.string.update_charge_screen_start_class_client_details_screen));
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(objClientDetailsIntent);
                        }

                        Intent objIntent = new Intent();
                        activity.setResult(2, objIntent);
                        if (isActivity) {
                            activity.finish();
                        } else {
                            if (SharedVariables.ChargesScreenContext != null) {
                                Intent objChargesScreenBroadcastIntent = new Intent(SharedVariables.globalContext.getString(R.string.BROADCAST_CHARGESCREEN_CHARGES));
                                SharedVariables.ChargesScreenContext.sendBroadcast(objChargesScreenBroadcastIntent);
                            }
                        }
                        if (SharedVariables.HomeScreenContext != null) {
                            Intent objInsertUpdateIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
                            SharedVariables.HomeScreenContext.sendBroadcast(objInsertUpdateIntent);
                        }
                    }
                });

            }
        });
        updateChargeThread.start();
    }
}
