/*
 * Runs firm-contact person work off the UI thread and reports back to screens. The two confirm
 * methods send a request built from the stored credentials to a web service on a new thread. Then,
 * on the activity's UI thread, they map the returned error code to a logout, an alert or a
 * broadcast to the add-person screen. The insert and update methods write through
 * DLFirmPersonOperations on a new thread, then on the UI thread set the activity result, broadcast
 * refresh actions to screens registered in SharedVariables and may finish the activity. Every
 * broadcast is skipped when its target screen context is null, and the insert, update and confirm
 * methods return before their thread's work is done.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.CasePerson.getCasePersonConfirmationRequest;
import com.gallerex.dharani.android.datalayer.CasePerson.getCasePersonConfirmationResponse;
import com.gallerex.dharani.android.datalayer.CasePerson.wsGetCasePersonConfirmation;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonLinkConfirmationRequest;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonLinkConfirmationResponse;
import com.gallerex.dharani.android.datalayer.casepersonlink.wsGetCasePersonsLinkConfirmation;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;

/**
 * Keeps no state of its own: each call builds fresh service and data-layer objects, and all state
 * shared across screens comes from static fields in SharedVariables.
 */
public class BLFirmPersonOperations {

    /**
     * Confirms adding casePersonObj with the server. The blocking service call runs on a
     * background thread, and the result is handled on the UI thread because it may show an alert
     * or log the user out through the activity. A null response, or a response whose objError is
     * null, is ignored with no feedback.
     */
    public void confirmAddPersonfromServer(final Activity activity, final clsCasePerson casePersonObj) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                // Credentials are read from SharedVariables when the thread runs, not when this
                // method is called.
                getCasePersonConfirmationRequest objGetCasePersonConfirmationRequest = new getCasePersonConfirmationRequest(SharedVariables.getCredentials(), casePersonObj);
                wsGetCasePersonConfirmation objwsGetCasePersonConfirmation = new wsGetCasePersonConfirmation();
                final getCasePersonConfirmationResponse objGetCasePersonConfirmationResponse = objwsGetCasePersonConfirmation.getCasePersonConfirmFromServer(objGetCasePersonConfirmationRequest);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (objGetCasePersonConfirmationResponse != null && objGetCasePersonConfirmationResponse.objError != null) {
                            // Codes 1 and 18 both take the success branch and are forwarded
                            // unchanged. Code 100 logs the user out, and any other code, for
                            // example 5, shows the server's errorDescription as an alert.
                            if (objGetCasePersonConfirmationResponse.objError.errorCode != 18 && objGetCasePersonConfirmationResponse.objError.errorCode != 1) {
                                if (objGetCasePersonConfirmationResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);

                                } else {
                                    SharedVariables.showAlertMessage(objGetCasePersonConfirmationResponse.objError.errorDescription, activity);

                                }
                            } else {
                                // The screen receives the code and the person returned by the
                                // server under the "clsCasePerson" extra, so the receiver itself
                                // can tell code 1 from code 18.
                                Intent sendResultstoScreen = new Intent(SharedVariables.globalContext.getString(R.string.AddCasePersonResultsScreenBroadCast));
                                sendResultstoScreen.putExtra("errorCode", objGetCasePersonConfirmationResponse.objError.errorCode);
                                sendResultstoScreen.putExtra("clsCasePerson", objGetCasePersonConfirmationResponse.objCasePerson);
                                // As in the link method, if the add-person screen is not
                                // registered, the result is dropped without any message.
                                if (SharedVariables.AddCasePersonScreenContext != null) {
                                    SharedVariables.AddCasePersonScreenContext.sendBroadcast(sendResultstoScreen);
                                }
                            }
                        }

                    }
                });
            }
        });

        // Start Thread
        background.start();
    }


    /**
     * Follows the same flow as confirmAddPersonfromServer, for a case-person link. The broadcast
     * carries only the errorCode extra and no returned object.
     */
    public void confirmCasePersonLinkfromServer(final Activity activity, final ClsCasePersons_CasesLink objCasePersonLink) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                getCasePersonLinkConfirmationRequest objGetCasePersonLinkConfirmationRequest = new getCasePersonLinkConfirmationRequest(SharedVariables.getCredentials(), objCasePersonLink);
                wsGetCasePersonsLinkConfirmation objwsCasePersonLinkConfirmation = new wsGetCasePersonsLinkConfirmation();
                final getCasePersonLinkConfirmationResponse objGetCasePersonLinkConfirmationResponse = objwsCasePersonLinkConfirmation.getCasePersonLinkConfirmation(objGetCasePersonLinkConfirmationRequest);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (objGetCasePersonLinkConfirmationResponse != null && objGetCasePersonLinkConfirmationResponse.objError != null) {
                            if (objGetCasePersonLinkConfirmationResponse.objError.errorCode != 18 && objGetCasePersonLinkConfirmationResponse.objError.errorCode != 1) {
                                if (objGetCasePersonLinkConfirmationResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);

                                } else {
                                    SharedVariables.showAlertMessage(objGetCasePersonLinkConfirmationResponse.objError.errorDescription, activity);

                                }
                            } else {
                                if (SharedVariables.AddCasePersonScreenContext != null) {
                                    Intent sendResultstoScreen = new Intent(SharedVariables.globalContext.getString(R.string.AddCasePersonResultsScreenBroadCast));
                                    sendResultstoScreen.putExtra("errorCode", objGetCasePersonLinkConfirmationResponse.objError.errorCode);
                                    SharedVariables.AddCasePersonScreenContext.sendBroadcast(sendResultstoScreen);
                                }
                            }
                        }

                    }
                });
            }
        });

        // Start Thread
        background.start();
    }

    /**
     * Reads one person from the local store by its serial number. Unlike the other methods, this
     * runs synchronously on the caller's thread and returns whatever the data layer returns.
     */
    public clsCasePerson getPersonByPersonSLNO(long ClsCasePersonPersonSLNO) {
        DLFirmPersonOperations objFirmPersonOperations = new DLFirmPersonOperations();
        return objFirmPersonOperations.getFirmPersonsBySLNO(ClsCasePersonPersonSLNO);
    }

    /**
     * Inserts casePersonObj locally on a background thread. Then, on the UI thread, it sets result
     * code 1, asks the firm contacts list to refresh and finishes the activity; finish is reached
     * only after the insert call has returned.
     */
    public void insertFirmPerson(final Activity activity, final clsCasePerson casePersonObj) {

        Thread background = new Thread(new Runnable() {
            public void run() {

                DLFirmPersonOperations objFirmPersonOperations = new DLFirmPersonOperations();
                objFirmPersonOperations.insertFirmPersonToDB(casePersonObj);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The result intent carries no extras, so the caller gets only the code.
                        Intent sendResultstoScreen = new Intent();
                        activity.setResult(1, sendResultstoScreen);

                        if (SharedVariables.FirmContactsListScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                            SharedVariables.FirmContactsListScreenContext.sendBroadcast(i);
                        }

                        activity.finish();
                    }
                });

            }
        });

        // Start Thread
        background.start();

    }

    /**
     * Updates casePersonObj locally and notifies screens. iscalledfromform chooses whether the
     * activity finishes (true) or stays open (false).
     */
    public void updateFirmPerson(final Activity activity, final clsCasePerson casePersonObj, final boolean iscalledfromform) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                final DLFirmPersonOperations objFirmPersonOperations = new DLFirmPersonOperations();
                // The object's id is used to look up the stored PersonID. That ID and the current
                // employee id are written onto the object before the update, so
                // updateFirmPersonInDB receives both, and the caller's object is changed in place.
                int PersonID = objFirmPersonOperations.geFirmPersonIdByPersonSlno(casePersonObj.getId());
                casePersonObj.setPersonID(PersonID);
                casePersonObj.setCasePersonCreatedByEmployeeID(SharedVariables.employeeId);
                objFirmPersonOperations.updateFirmPersonInDB(casePersonObj);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Client details and firm contacts are refreshed before the result is set,
                        // whichever branch follows.
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.UpdateClientDetailsAfterUpdate));
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(i);
                        }
                        if (SharedVariables.FirmContactsListScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                            SharedVariables.FirmContactsListScreenContext.sendBroadcast(i);
                        }

                        Intent sendResultstoScreen = new Intent();
                        Log.e("BLFirmPersonOperations", "ClsCasePersonObjectUpdateAfter" + casePersonObj.toString());
                        // The same, now modified object is returned with result code 3, so the
                        // caller gets the looked-up PersonID and employee id. clsCasePerson must
                        // be Serializable or Parcelable for this putExtra to compile.
                        sendResultstoScreen.putExtra("ClsCasePerson", casePersonObj);
                        activity.setResult(3, sendResultstoScreen);
                        // When true, the activity closes and its caller receives the result. When
                        // false, it stays open and the contacts list gets a second refresh
                        // broadcast.
                        if (iscalledfromform) {
                            activity.finish();
                        } else {
                            if (SharedVariables.FirmContactsListScreenContext != null) {
                                Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                                SharedVariables.FirmContactsListScreenContext.sendBroadcast(i);
                            }
                        }


                        // The home screen is told to refresh its cases in both branches. finish
                        // does not stop the rest of this runnable, so this still runs after finish
                        // has been requested.
                        if (SharedVariables.HomeScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updatecasesFromHomeScreenBroadCast));
                            SharedVariables.HomeScreenContext.sendBroadcast(i);
                        }


                    }
                });


            }
        });

        // Start Thread
        background.start();

    }

}
