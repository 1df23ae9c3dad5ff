/*
 * Manages credit cards against the server: it deletes a case's card, lists the cards for a case,
 * and lists the firm's cards for buying a plan. Each method shows a progress dialog and makes its
 * web service call on a new thread. Then, on the UI thread, it hides the dialog and routes the
 * result by error code. Success results are broadcast to the payment or plan screen held in
 * SharedVariables when that field is non-null. Code 100 logs the user out and other codes show the
 * server's error description.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CreditCards.deleteCreditCardRequest;
import com.gallerex.dharani.android.datalayer.CreditCards.deleteCreditCardResponse;
import com.gallerex.dharani.android.datalayer.CreditCards.getCreditCardsForCaseRequest;
import com.gallerex.dharani.android.datalayer.CreditCards.getCreditCardsForCaseResponse;
import com.gallerex.dharani.android.datalayer.CreditCards.wsDeleteCreditCard;
import com.gallerex.dharani.android.datalayer.CreditCards.wsGetCreditCardsForCase;
import com.gallerex.dharani.android.datalayer.FirmCreditcards.getFirmCreditcardsRequest;
import com.gallerex.dharani.android.datalayer.FirmCreditcards.getFirmCreditcardsResponse;
import com.gallerex.dharani.android.datalayer.FirmCreditcards.wsGetFirmCreditcards;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;

public class BLCreditCardOperations {


    BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    /**
     * Read once when the instance is built, and shared by all three requests.
     */
    clsCredentials objClsCredentials=SharedVariables.getCredentials();

    /**
     * Only this method checks connectivity before calling the service. Without a connection it
     * dismisses the dialog and shows the no-internet message without contacting the server. The
     * list position is sent back with the result.
     */
    public void deleteCreditCard(final Activity activity, final int creditCardID, final int postion) {

        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The connectivity check runs on the worker thread, after the dialog has already
                // appeared.
                if (objBlCommonOperations.checkInternetConnection(activity)) {


                    deleteCreditCardRequest objDeleteCreditCardRequest = new deleteCreditCardRequest(objClsCredentials, creditCardID);
                    wsDeleteCreditCard wsDeleteCreditCardObj = new wsDeleteCreditCard();
                    final deleteCreditCardResponse objDeleteCreditCardResponse = wsDeleteCreditCardObj.deleteCreditCard(objDeleteCreditCardRequest);


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            if (pd != null && pd.isShowing()) {
                                SharedVariables.hideActivityIndicator(pd);
                            }

                            // A null response or a null error object leaves only the dialog
                            // hidden, with no broadcast or alert after it.
                            if (objDeleteCreditCardResponse != null) {
                                clsError objError = objDeleteCreditCardResponse.objError;
                                if (objError != null) {

                                    int errorcode = objError.errorCode;
                                    // Codes 0, 1 and 2 follow the same path: each is broadcast
                                    // with its code and the list position, and the code is passed
                                    // on unchanged.
                                    if (errorcode == 1 || errorcode == 2 || errorcode == 0) {
                                        Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.add_payment_screen_receiver));
                                        intent.putExtra("errorCode", objDeleteCreditCardResponse.objError.errorCode);
                                        intent.putExtra("postion", postion);
                                        intent.setPackage(activity.getPackageName());
                                        // Sent only while the payment screen is registered, as in
                                        // the card list call below.
                                        if (SharedVariables.AddPaymentScreen != null) {
                                            SharedVariables.AddPaymentScreen.sendBroadcast(intent);
                                        }
                                    } else if (objError.errorCode == 100) {
                                        SharedVariables.LogoutUser_On_ErrorCode_100(activity);
                                    } else {
                                        // Other codes send only the error code, without position
                                        // or setPackage, and then show the server's description as
                                        // an alert. For example, code 5 reaches the screen and
                                        // also raises an alert, while code 2 only reaches the
                                        // screen.
                                        Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.add_payment_screen_receiver));
                                        intent.putExtra("errorCode", objDeleteCreditCardResponse.objError.errorCode);
                                        if (SharedVariables.AddPaymentScreen != null) {
                                            SharedVariables.AddPaymentScreen.sendBroadcast(intent);
                                        }

                                        SharedVariables.showAlertMessage(objError.errorDescription, activity);
                                    }
                                }


                            }

                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd != null && pd.isShowing()) {
                                // Dismissed directly here, while the other paths go through
                                // hideActivityIndicator.
                                pd.dismiss();
                            }
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.firm_default_message_nointernet), activity);

                        }
                    });


                }
            }
        }).start();
    }


    /**
     * Lists the cards of one case. Unlike deleteCreditCard it does not check connectivity first,
     * so the service call is attempted even when offline.
     */
    public void getCreditCardsFromServer(final Activity activity, final int caseID) {

        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);
        new Thread(new Runnable() {

            @Override
            public void run() {


                getCreditCardsForCaseRequest objGetCreditCardsForCaseRequest = new getCreditCardsForCaseRequest(objClsCredentials, caseID);
                wsGetCreditCardsForCase wsGetCreditCardsForCaseObj = new wsGetCreditCardsForCase();
                final getCreditCardsForCaseResponse objGetCreditCardsForCaseResponse = wsGetCreditCardsForCaseObj.getCreditCardsForCase(objGetCreditCardsForCaseRequest);


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (pd != null && pd.isShowing()) {
                            SharedVariables.hideActivityIndicator(pd);
                        }


                        if (objGetCreditCardsForCaseResponse != null) {
                            if (objGetCreditCardsForCaseResponse.objError != null) {

                                int errorCode = objGetCreditCardsForCaseResponse.objError.errorCode;
                                // Codes 0, 1 and 2 send the card list together with the code,
                                // using the second payment receiver action rather than the one the
                                // delete result uses.
                                if (errorCode == 1 || errorCode == 2 || errorCode == 0) {

                                    if (SharedVariables.AddPaymentScreen != null) {
                                        Intent mIntent = new Intent(SharedVariables.globalContext.getString(R.string.add_payment_screen_receiver2));
                                        mIntent.putExtra("errorCode", objGetCreditCardsForCaseResponse.objError.errorCode);
                                        mIntent.putExtra("creditCardsList", objGetCreditCardsForCaseResponse.arrayOfCaseCreditCards);
                                        mIntent.setPackage(activity.getPackageName());
                                        SharedVariables.AddPaymentScreen.sendBroadcast(mIntent);
                                    }

                                } else if (objGetCreditCardsForCaseResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);
                                } else {
                                    // On other codes the screen still gets the code, without the
                                    // list, and the error is also shown as an alert.
                                    Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.add_payment_screen_receiver2));
                                    intent.putExtra("errorCode", objGetCreditCardsForCaseResponse.objError.errorCode);
                                    if (SharedVariables.AddPaymentScreen != null) {
                                        SharedVariables.AddPaymentScreen.sendBroadcast(intent);
                                    }
                                    SharedVariables.showAlertMessage(objGetCreditCardsForCaseResponse.objError.errorDescription, activity);
                                }
                            }

                        }

                    }
                });

            }
        }).start();
    }

    /**
     * Loads the firm's cards for the plan purchase screen. It takes no case ID and does not check
     * connectivity.
     */
    public void getFirmCreditCardsFromServer(final Activity activity) {
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);
        new Thread(new Runnable() {

            @Override
            public void run() {
                getFirmCreditcardsRequest objGetFirmCreditcardsRequest = new getFirmCreditcardsRequest(objClsCredentials);

                wsGetFirmCreditcards wsGetCreditCardsForCaseObj = new wsGetFirmCreditcards();
                final getFirmCreditcardsResponse objGetFirmCreditcardsResponse = wsGetCreditCardsForCaseObj.getFirmCreditcardsForBuyPlan(objGetFirmCreditcardsRequest);


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (pd != null && pd.isShowing()) {
                            SharedVariables.hideActivityIndicator(pd);
                        }


                        if (objGetFirmCreditcardsResponse != null) {
                            if (objGetFirmCreditcardsResponse.objError != null) {

                                int errorCode = objGetFirmCreditcardsResponse.objError.errorCode;
                                // Here only 1 and 2 count as success. Code 0, which the two case
                                // card methods accept, falls through to the alert branch. Failure
                                // codes are not broadcast, so the plan screen receives nothing on
                                // failure.
                                if (errorCode == 1 || errorCode == 2) {

                                    if (SharedVariables.BuyPlansScreen != null) {
                                        Intent mIntent = new Intent(SharedVariables.globalContext.getString(R.string.retrieving_consumer_ccard_response_success));
                                        // The extra key comes from a string resource, so the
                                        // receiver must read the list under that same resource
                                        // key.
                                        mIntent.putExtra(SharedVariables.globalContext.getString(R.string.firmcreditcartd_obj_keyvalue), objGetFirmCreditcardsResponse.arrayOfFirmCreditCards);
                                        mIntent.setPackage(activity.getPackageName());
                                        SharedVariables.BuyPlansScreen.sendBroadcast(mIntent);
                                    }

                                } else if (objGetFirmCreditcardsResponse.objError.errorCode == 100) {
                                    SharedVariables.LogoutUser_On_ErrorCode_100(activity);
                                } else {
                                    SharedVariables.showAlertMessage(objGetFirmCreditcardsResponse.objError.errorDescription, activity);
                                }
                            }

                        }

                    }
                });

            }
        }).start();
    }






}
