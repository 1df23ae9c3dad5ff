/*
 * Runs firm-place work for the UI: server confirmation of places and case-place links, local
 * reads, and local inserts and updates. The confirm methods call a web service on a new thread
 * with the stored credentials. Then, on the activity's UI thread, they turn the returned error
 * code into a logout, an alert or a broadcast to the add-place screen. Inserts and updates go
 * through DLFirmPlacesOperations on a new thread, then set the activity result, broadcast refresh
 * actions to screens registered in SharedVariables and may finish the activity. The two read
 * methods run on the caller's thread and return the data layer's result directly.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.getCasePlaceLinkConfirmationRequest;
import com.gallerex.dharani.android.datalayer.caseplacelink.getCasePlaceLinkConfirmationResponse;
import com.gallerex.dharani.android.datalayer.caseplacelink.wsGetCasePlaceLinkConfirmation;
import com.gallerex.dharani.android.datalayer.firmplaces.DLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceConfirmationRequest;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceConfirmationResponse;
import com.gallerex.dharani.android.datalayer.firmplaces.wsGetContactPlaceConfirmation;

import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no state of its own: each call builds fresh service and data-layer objects, and all state
 * shared across screens comes from static fields in SharedVariables.
 */
public class BLFirmPlacesOperations {
    /**
     * Asks the server to confirm objClsCasePlaceLink. The blocking service call runs on a
     * background thread, and the result is handled on the UI thread because it may show an alert
     * or log out through the activity. Nothing happens if the response or its objError is null.
     */
    public void confirmCasePlaceLinkfromServer(final Activity activity, final clsCasePlaceLink objClsCasePlaceLink) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                // Credentials are read from SharedVariables when the thread runs, not when this
                // method is called.
                getCasePlaceLinkConfirmationRequest objGetCasePlaceLinkConfirmationRequest = new getCasePlaceLinkConfirmationRequest(SharedVariables.getCredentials(), objClsCasePlaceLink);
                wsGetCasePlaceLinkConfirmation objwsCasePlaceLinkConfirmation = new wsGetCasePlaceLinkConfirmation();
                final getCasePlaceLinkConfirmationResponse objGetCasePlaceLinkConfirmationResponse = objwsCasePlaceLinkConfirmation.getCasePlaceLinkConfirmation(objGetCasePlaceLinkConfirmationRequest);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (objGetCasePlaceLinkConfirmationResponse != null && objGetCasePlaceLinkConfirmationResponse.objError != null) {
                            // Codes 1 and 18 count as success and are forwarded unchanged. Code
                            // 100 logs the user out, and any other code, say 7, shows the server's
                            // errorDescription as an alert.
                            if (objGetCasePlaceLinkConfirmationResponse.objError.errorCode != 1 && objGetCasePlaceLinkConfirmationResponse.objError.errorCode != 18) {
                                if (objGetCasePlaceLinkConfirmationResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);

                                } else {
                                    SharedVariables.showAlertMessage(objGetCasePlaceLinkConfirmationResponse.objError.errorDescription, activity);

                                }
                            } else {
                                // Only errorCode is sent. If the add-place screen has no
                                // registered context, the result is dropped without any message.
                                if (SharedVariables.AddCasePlaceScreenContext != null) {
                                    Intent sendResultstoScreen = new Intent(SharedVariables.globalContext.getString(R.string.ClsCasePlacesResultsScreenBroadCast));
                                    sendResultstoScreen.putExtra("errorCode", objGetCasePlaceLinkConfirmationResponse.objError.errorCode);
                                    SharedVariables.AddCasePlaceScreenContext.sendBroadcast(sendResultstoScreen);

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
     * Confirms a place with the server, with the same error-code handling as
     * confirmCasePlaceLinkfromServer. It reports on the same broadcast action used for case-place
     * links, so the add-place screen receives both kinds of result on one action.
     */
    public void confirmFirmPlacesFromServer(final Activity activity, final clsPlace objClsPlace) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                getContactPlaceConfirmationRequest objGetPlaceConfirmationRequest = new getContactPlaceConfirmationRequest(SharedVariables.getCredentials(), objClsPlace);
                wsGetContactPlaceConfirmation objwsGetPlaceOperations = new wsGetContactPlaceConfirmation();
                final getContactPlaceConfirmationResponse objGetContactPlaceConfirmationResponse = objwsGetPlaceOperations.getContactPlaceConfirmFromServer(objGetPlaceConfirmationRequest);

                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (objGetContactPlaceConfirmationResponse != null && objGetContactPlaceConfirmationResponse.objError != null) {
                            if (objGetContactPlaceConfirmationResponse.objError.errorCode != 18 && objGetContactPlaceConfirmationResponse.objError.errorCode != 1) {
                                if (objGetContactPlaceConfirmationResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);

                                } else {
                                    SharedVariables.showAlertMessage(objGetContactPlaceConfirmationResponse.objError.errorDescription, activity);

                                }
                            } else {


                                BLCommonOperations blObj = new BLCommonOperations();
                                JSONObject objJSONOBJ = objGetContactPlaceConfirmationResponse.objContactPlace;
                                Intent sendResultstoScreen = new Intent(SharedVariables.globalContext.getString(R.string.ClsCasePlacesResultsScreenBroadCast));
                                sendResultstoScreen.putExtra("errorCode", objGetContactPlaceConfirmationResponse.objError.errorCode);
                                // The broadcast is sent only when the add-place screen is
                                // registered.
                                if (SharedVariables.AddCasePlaceScreenContext != null) {
                                    SharedVariables.AddCasePlaceScreenContext.sendBroadcast(sendResultstoScreen);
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
     * Returns the firm places from the local store, read synchronously on the caller's thread.
     */
    public List<clsPlace> getFirmPlaces() {
        DLFirmPlacesOperations objFirmPersonOperations = new DLFirmPlacesOperations();
        return objFirmPersonOperations.getFirmPlace();
    }

    /**
     * Looks up one place by serial number, synchronously on the caller's thread, and returns the
     * data layer's result as is.
     */
    public clsPlace getPlaceByPlaceSLNO(long ClsPlacePlaceSLNO) {
        DLFirmPlacesOperations objFirmPersonOperations = new DLFirmPlacesOperations();
        return objFirmPersonOperations.getFirmplaceForPlaceSlno(ClsPlacePlaceSLNO);
    }

    /**
     * Inserts objClsPlace locally on a background thread. Then, on the UI thread, it sets result
     * code 1 with no extras, asks the firm contacts list to refresh and finishes; finish is
     * reached only after the insert call has returned.
     */
    public void insertFirmPlace(final Activity activity, final clsPlace objClsPlace) {

        Thread background = new Thread(new Runnable() {
            public void run() {

                DLFirmPlacesOperations objDLFirmPlacesOperations = new DLFirmPlacesOperations();
                objDLFirmPlacesOperations.insertFirmPlaceToDB(objClsPlace);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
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
     * Updates objClsPlace locally and notifies screens. iscalledfromfirm picks whether the
     * activity finishes (true) or stays open (false).
     */
    public void updatePlaceInDB(final Activity activity, final clsPlace objClsPlace, final boolean iscalledfromfirm) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                final DLFirmPlacesOperations objDLPlaceOperations = new DLFirmPlacesOperations();
                // The stored PlaceID is found from the object's id and set on the object, along
                // with the current employee id. This must happen before the update so the update
                // carries both values, and the caller's object is modified in place.
                int PlaceID = objDLPlaceOperations.getFirmPlaceIDByPlaceSlno(objClsPlace.getId());
                objClsPlace.setPlaceID(PlaceID);
                objClsPlace.setPlaceCreatedByEmployeeID(SharedVariables.employeeId);
                objDLPlaceOperations.updateFirmPlaceInDB(objClsPlace);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Client details and the firm contacts list are refreshed before the
                        // result is set, in both branches.
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.UpdateClientDetailsAfterUpdate));
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(i);
                        }


                        if (SharedVariables.FirmContactsListScreenContext != null) {
                            Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                            SharedVariables.FirmContactsListScreenContext.sendBroadcast(i);
                        }

                        Intent sendResultstoScreen = new Intent();
                        Log.e("BLFirmPlacesOperations", "ClsPlaceObjectUpdateAfter" + objClsPlace.toString());
                        // Result code 3 separates an update from the insert path's code 1. The
                        // returned place includes the PlaceID and employee id set above, and
                        // clsPlace must be Serializable or Parcelable for this putExtra to
                        // compile.
                        sendResultstoScreen.putExtra("ClsPlace", objClsPlace);
                        activity.setResult(3, sendResultstoScreen);
                        // False leaves the activity open and sends the contacts list a second
                        // refresh broadcast.
                        if (iscalledfromfirm) {
                            activity.finish();
                        } else {
                            if (SharedVariables.FirmContactsListScreenContext != null) {
                                Intent i = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
                                SharedVariables.FirmContactsListScreenContext.sendBroadcast(i);
                            }
                        }

                        // The home screen's cases are refreshed last in either branch. finish does
                        // not end this runnable early, so this broadcast still goes out after
                        // finish.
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
