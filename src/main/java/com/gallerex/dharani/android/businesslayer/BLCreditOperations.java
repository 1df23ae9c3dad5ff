/*
 * Runs the credit workflows for a case: saving a new credit locally, buying a credit plan through
 * a web service, editing a credit on the server or only in the local database, and summing a
 * case's credit amounts. Each long-running method shows a progress dialog on the caller's thread,
 * does database and network work on a new background thread, then posts runnables to the
 * activity's UI thread to dismiss the dialog, broadcast refresh intents to screens held in
 * SharedVariables, and finish or start activities. Buying and editing coordinate with the
 * background sync through SharedVariables flags: they wait while syncrunningstatus is true, raise
 * disbleSyncTemporarily during their own work, and may start a BLSyncingProcedure afterwards.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.buyCreditsRequest;
import com.gallerex.dharani.android.datalayer.Credits.buyCreditsResponse;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Credits.editCreditRequest;
import com.gallerex.dharani.android.datalayer.Credits.editCreditResponse;
import com.gallerex.dharani.android.datalayer.Credits.wsBuyCredits;
import com.gallerex.dharani.android.datalayer.Credits.wsEditCredit;
import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.CreditsListScreen;
import com.gallerex.dharani.android.presentationlayer.PurchasedCreditScreen;

import java.util.List;

/**
 * Holds no per-call state except finishActivity, so one instance should not run two purchases at
 * once, or they would overwrite each other's outcome.
 */
public class BLCreditOperations {

	/**
	 * Provides the connectivity checks and the current-date string conversion used by the purchase
	 * and edit paths.
	 */
	BLCommonOperations objBlCommonOperations;

	// used to store the available firm credits in shared preferences.
	private final BLPreferencesOperations blPreferencesOperations;

	/**
	 * Both helpers are built once per instance; the preferences helper reads
	 * SharedVariables.globalContext, so that context must already be set when this constructor
	 * runs.
	 */
	public BLCreditOperations() {

		blPreferencesOperations = new BLPreferencesOperations(
				SharedVariables.globalContext);

		objBlCommonOperations = new BLCommonOperations();

	}

	/**
	 * Written on the purchase worker thread and read in the last UI runnable of callBuyCredits; it
	 * is true only after a successful purchase whose follow-up sync has finished.
	 */
	boolean finishActivity = false;

	/**
	 * Inserts the credit, completes the linked future payment if one is given, notifies any open
	 * screens, then on the UI thread dismisses the dialog and finishes the calling activity.
	 */
	public void addCreditToDB(final clsCredit objClsCredit,
			final clsFuturePayments objClsFuturePayments,
			final Activity activityContext) {

		// The dialog is created on the calling thread before the worker starts and is dismissed
		// only from the UI runnable at the end.
		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext
						.getString(2131231437),
				activityContext);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The credit carries the case's local serial number; looking the case up supplies
				// the case ID that the stored credit row should reference.
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();

                // get the case object using the case slno from credits
                clsCase objClsCase = objDLCaseDBOperations
                        .getCaseForCaseSLNO(objClsCredit.getCreditCaseSLNo());

                // When no case matches, the credit keeps its existing case ID and objClsCase stays
                // null, and that null is what later goes into the CreditsListScreen extra and to
                // showClientDetailsScreen.
                if (objClsCase != null) {

                    objClsCredit.setCreditCaseID(objClsCase.getCaseID());

                }

                DLCreditDBOperations objDLCreditDBOperations = new DLCreditDBOperations();

                objDLCreditDBOperations.insertCreditToDB(objClsCredit);

                SharedVariables.credit_added_for_client_details_refresh = true;

                // Each broadcast below goes out only when the matching screen reference in
                // SharedVariables is non-null, so closed screens are skipped without error.
                if (SharedVariables.PaymentsScreenActivity != null) {

                    Intent intentCases = new Intent(
                            SharedVariables.globalContext
                                    .getString(2131231413));

                    SharedVariables.PaymentsScreenActivity
                            .sendBroadcast(intentCases);

                }

                // The future payment is marked complete only after the credit row has been
                // inserted, so a completed payment always has its credit stored first.
                if (objClsFuturePayments != null) {

                    BLFuturePaymentsOperations objBLFuturePaymentsOperations = new BLFuturePaymentsOperations();

                    objBLFuturePaymentsOperations
                            .completeFuturePayment(objClsFuturePayments);

                    if (activityContext != null) {

                        Intent intentCases = new Intent(
                                SharedVariables.globalContext
                                        .getString(2131231469));

                        activityContext.sendBroadcast(intentCases);

                    }

                }

                if (activityContext != null) {

                    Intent intentCases = new Intent(
                            SharedVariables.globalContext
                                    .getString(2131231456));

                    activityContext.sendBroadcast(intentCases);

                }

                if (SharedVariables.AddNewItemSelectScreen != null) {

                    Intent intentCases = new Intent(
                            SharedVariables.globalContext
                                    .getString(2131231373));

                    SharedVariables.AddNewItemSelectScreen
                            .sendBroadcast(intentCases);

                }

                if (SharedVariables.ClientDetailsScreenContext != null) {

                    Intent intentCases = new Intent(
                            SharedVariables.globalContext
                                    .getString(2131230872));

                    SharedVariables.ClientDetailsScreenContext
                            .sendBroadcast(intentCases);

                    Intent actioncredits_sync_completed = new Intent(
                            SharedVariables.globalContext
                                    .getString(2131231413));

                    SharedVariables.ClientDetailsScreenContext
                            .sendBroadcast(actioncredits_sync_completed);

                }

                // Screen changes must run on the UI thread, so the worker hands the final steps to
                // the activity's main looper.
                activityContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (pd != null && pd.isShowing()) {

                            pd.dismiss();

                        }

                        // When a payment screen is open it is closed and the credit list for the
                        // case is opened in its place, with the case passed as the "clsCase"
                        // extra.
                        if (SharedVariables.PaymentScreenContext != null) {

                            SharedVariables.PaymentScreenContext.finish();

                            Intent intentProceedToCredits = new Intent(
                                    activityContext, CreditsListScreen.class);

                            intentProceedToCredits.putExtra("clsCase",
                                    objClsCase);

                            activityContext
                                    .startActivity(intentProceedToCredits);
                        }

                        // On phones (the "isTablet" preference is absent or false) closing the
                        // add-case screen is followed by opening client details for the case; on
                        // tablets only the add-case screen closes.
                        if (SharedVariables.AddCaseScreen_New != null) {

                            SharedVariables.AddCaseScreen_New.finish();

                            if (!SharedVariables.sharedPrefDate.getBoolean("isTablet",
                                    false)) {

                                SharedVariables.showClientDetailsScreen(
                                        activityContext, objClsCase, 0, false,
                                        false);

                            }

                        }

                        // Whatever screens were opened above, the calling activity always ends
                        // with RESULT_CANCELED and an empty result intent.
                        Intent resultIntent = new Intent();

                        activityContext.setResult(Activity.RESULT_CANCELED,
                                resultIntent);

                        activityContext.finish();

                    }

                });

			}

		}).start();

	}

	/**
	 * Buys the plan identified by planID with the given card, asking the server to store the card
	 * when needToSaveCard is true, then syncs and shows the purchased-credit screen on success.
	 */
	public void callBuyCredits(final Activity activityContext,
			final Integer planID, final clsFirmCreditCard objCreditCard,
			final boolean needToSaveCard) {

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext
						.getString(2131231437),
				activityContext);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Without a connection no request is sent; the branch at the end only clears the
				// flags and shows an alert.
				if (objBlCommonOperations
						.checkInternetConnection(activityContext)) {

					while (SharedVariables.syncrunningstatus);

					// Every branch below clears this flag again: success before the sync starts,
					// failures before their alert, and the offline branch inside its UI runnable.
					SharedVariables.disbleSyncTemporarily = true;

					buyCreditsRequest objRequest = new buyCreditsRequest(
							SharedVariables.getCredentials(), planID,
							objCreditCard, needToSaveCard);

					wsBuyCredits objWsBuyCredits = new wsBuyCredits();

					final buyCreditsResponse objResponse = objWsBuyCredits
							.buyCredits(objRequest);

					// Error code 1 is the only success value; all other codes fall through to the
					// failure branches.
					if (objResponse.objError.errorCode == 1) {
                        // The server's remaining credit balance is cached in preferences so other
                        // screens can read it without a network call.
                        blPreferencesOperations
                                .insertAvailaBleFirmCreditsToPreferences(objResponse
                                        .availableCredits);


						SharedVariables.disbleSyncTemporarily = false;

						// The flag is raised on this thread before the sync is posted, so the wait
						// that follows cannot slip through before the sync has begun; the thread
						// then blocks until the sync clears it.
						SharedVariables.syncrunningstatus = true;

						activityContext.runOnUiThread(new Runnable() {


							@Override
							public void run() {

								BLSyncingProcedure objBlSyncingProcedure = new BLSyncingProcedure();

								objBlSyncingProcedure
										.execute(SharedVariables.HomeScreenContext);



							}
						});

						while (SharedVariables.syncrunningstatus);

                        // Set only after the sync wait ends, so the purchased-credit screen opens
                        // on data that has just been synced.
                        BLCreditOperations.this.finishActivity = true;

						activityContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								SharedVariables
										.showToastMesg(objResponse.objError.errorDescription,
                                                activityContext);

							}

						});

					} else {

						// Codes 10000, 0 and 3 mark the sync as failed and show the server's
						// message; code 100 logs the user out; any other code flags invalid
						// credentials and shows the message.
						if (objResponse.objError.errorCode == 10000
								|| objResponse.objError.errorCode == 0
								|| objResponse.objError.errorCode == 3) {

							SharedVariables.syncInProgress = false;

							SharedVariables.doesSyncFailed = true;

							SharedVariables.disbleSyncTemporarily = false;

                            BLCreditOperations.this.finishActivity = false;

							activityContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									SharedVariables.showAlertMessage(
                                            objResponse.objError.errorDescription,
                                            activityContext);

								}
							});

						} else if (objResponse.objError.errorCode == 100) {

							SharedVariables.InvalidCredentialsOccured = true;

							SharedVariables.syncInProgress = false;

							SharedVariables.disbleSyncTemporarily = false;

                            BLCreditOperations.this.finishActivity = false;

							// The logout is called directly from this worker thread, not through
							// runOnUiThread like the alerts.
							SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);

						} else {

							SharedVariables.InvalidCredentialsOccured = true;

							SharedVariables.syncInProgress = false;

							SharedVariables.disbleSyncTemporarily = false;

                            BLCreditOperations.this.finishActivity = false;

							activityContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									SharedVariables.showAlertMessage(
                                            objResponse.objError.errorDescription,
                                            activityContext);

								}
							});

						}
					}
				} else {

					// finishActivity is cleared inside this runnable, which is queued before the
					// final runnable below, so it is already false when that runnable checks it.
					activityContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {


							SharedVariables.disbleSyncTemporarily = false;

                            BLCreditOperations.this.finishActivity = false;

							SharedVariables
									.showAlertMessage(
											SharedVariables.globalContext
													.getString(2131231242),
                                            activityContext);

						}
					});
				}
				// Posted after any branch runnable, so on the single UI thread it runs last; it
				// dismisses the dialog and, only on success, opens PurchasedCreditScreen and sends
				// the broadcast through the global context.
				activityContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (pd != null && pd.isShowing()) {

							pd.dismiss();

						}

						if (BLCreditOperations.this.finishActivity) {

							Intent intent = new Intent(activityContext,
									PurchasedCreditScreen.class);

							activityContext.startActivity(intent);

							Intent actionFinishFromPaymentsScreen = new Intent(
									SharedVariables.globalContext
											.getString(2131231050));

							SharedVariables.globalContext
									.sendBroadcast(actionFinishFromPaymentsScreen);

						}

					}
				});
			}
		}).start();
	}

	/**
	 * Returns the stored delete flag for the credit's local ID, or false when no row exists, so a
	 * credit missing from the database counts as not deleted.
	 */
	public boolean checkIfCreditDeleted(clsCredit objCredit) {

		DLCreditDBOperations objDlCreditDbOperations = new DLCreditDBOperations();

		clsCredit objCreditFetchedFromDb = objDlCreditDbOperations
				.getCreditByCreditslno(objCredit.getId());

		if (objCreditFetchedFromDb != null) {
			return objCreditFetchedFromDb.getIsCreditDelete();
		} else {
			return false;
		}

	}
	/**
	 * Sends the edited credit to the server when it already has a server ID and the device is
	 * online; otherwise it saves the change only locally. isCalledFromForm decides whether the
	 * calling activity closes afterwards.
	 */
	public void editCreditInServer(final clsCredit objCredit,
			final Activity activityContext, final boolean isCalledFromForm) {

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext
						.getString(2131231437),
				activityContext);


		final DLCreditDBOperations objDLCreditObj = new DLCreditDBOperations();

		new Thread(new Runnable() {

			@Override
			public void run() {

				while (SharedVariables.syncrunningstatus);

				SharedVariables.disbleSyncTemporarily = true;

				// The local current time is stamped first; on server success it is replaced by the
				// server's timestamp, and on the local-only path it is stored as is.
				objCredit.setCreditUpdatedTimestamp(objBlCommonOperations
						.convertStringToDate(objBlCommonOperations.date()));

				// The stored row, found by local ID, is the source of the server credit ID; a
				// value above 0 means the credit already exists on the server.
				clsCredit objCreditFromDbIntId = objDLCreditObj
						.getCreditByCreditslno(objCredit.getId());

				if (objCreditFromDbIntId.getCreditID() > 0) {

					if (objBlCommonOperations
							.checkInternetConnection(activityContext)) {
						// The server and case IDs come from the stored row rather than from the
						// edited object, so the request always targets the credit the server
						// already knows.
						objCredit.setCreditID(objCreditFromDbIntId
								.getCreditID());
						objCredit.setCreditCaseID(objCreditFromDbIntId
								.getCreditCaseID());
						clsCredentials objClsCredentials = SharedVariables
								.getCredentials();

						editCreditRequest objEditRequest = new editCreditRequest(
								objClsCredentials, objCredit);



						wsEditCredit objWsEditCredit = new wsEditCredit();

						final editCreditResponse objEditCreditResponse = objWsEditCredit
								.editCredit(objEditRequest);

						final int errorCode = objEditCreditResponse
								.getObjError().errorCode;

						// The local row is updated only on success; on any other code the database
						// keeps its previous copy while the server reply is shown.
						if (errorCode == 1) {

							objCredit
									.setCreditUpdatedTimestamp(objBlCommonOperations
											.convertStringToDate(objEditCreditResponse
													.getCreditUpdatedTimestamp()));

							objDLCreditObj.updateCreditToDB(objCredit);

						}

						activityContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (pd != null && pd.isShowing()) {

									pd.dismiss();

								}

								// The sync block is lifted before the follow-up sync is started,
								// so that sync is not held back by this edit.
								SharedVariables.disbleSyncTemporarily = false;

								// Set before starting the sync, as in callBuyCredits; with no home
								// screen open no sync starts, so it is not set.
								if (SharedVariables.HomeScreenContext != null) {

									SharedVariables.syncrunningstatus = true;

									BLSyncingProcedure objBlSyncingProcedure = new BLSyncingProcedure();

									objBlSyncingProcedure
											.execute(SharedVariables.HomeScreenContext);

								}

								if (errorCode == 1) {

									if (SharedVariables.CreditsListActivity != null) {

										Intent intentUpdateCreditList = new Intent(
												SharedVariables.globalContext
														.getString(2131231456));

										SharedVariables.CreditsListActivity
												.sendBroadcast(intentUpdateCreditList);

                                    }

                                    if (SharedVariables.ClientDetailsScreenContext != null) {

                                        Intent intentCases = new Intent(
                                                SharedVariables.globalContext
                                                        .getString(2131230872));

                                        SharedVariables.ClientDetailsScreenContext
                                                .sendBroadcast(intentCases);

                                        Intent actionPullRefreshSyncCompleted_CreditTab = new Intent(
                                                SharedVariables.globalContext
                                                        .getString(2131231413));

                                        SharedVariables.ClientDetailsScreenContext
                                                .sendBroadcast(actionPullRefreshSyncCompleted_CreditTab);

                                    }

                                    // A form closes only after a successful edit; on failure it
                                    // stays open behind the alert so the user can retry.
                                    if (isCalledFromForm) {

                                        activityContext.finish();

                                    }

                                } else if (errorCode == 100) {

                                    SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);

                                } else {

                                    SharedVariables.showAlertMessage(
                                            objEditCreditResponse.getObjError().errorDescription,
                                            activityContext);

                                }

							}

						});

					} else {

						// Offline edits of server-known credits are not saved at all; only the
						// dialog is dismissed and a no-connection alert is shown.
						activityContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (pd != null && pd.isShowing()) {

									pd.dismiss();

								}

								SharedVariables.disbleSyncTemporarily = false;

								SharedVariables
										.showAlertMessage(
												SharedVariables.globalContext
														.getString(2131231242), activityContext);

							}
						});

					}

				} else {

					// credit is not added to server,
					// so edit it in local db only and flag it for upload

					objCredit.setCreditCaseID(objCreditFromDbIntId
							.getCreditCaseID());

					// The upload-pending flag is set only when the passed credit carries a
					// positive ID; otherwise the row is saved without it.
					if (objCredit.getCreditID() > 0) {

						objCredit.setIsCreditUploadPending(true);

					}

					// Unlike the server path, this update runs before any screen is notified, so
					// the broadcasts below reflect the saved change.
					objDLCreditObj.updateCreditToDB(objCredit);

					if (SharedVariables.CreditsListActivity != null) {

						Intent intentUpdateCreditList = new Intent(
								SharedVariables.globalContext
										.getString(2131231456));

						SharedVariables.CreditsListActivity
								.sendBroadcast(intentUpdateCreditList);

					}

					if (SharedVariables.ClientDetailsScreenContext != null) {

						Intent intentCases = new Intent(
								SharedVariables.globalContext
										.getString(2131230872));

						SharedVariables.ClientDetailsScreenContext
								.sendBroadcast(intentCases);

						Intent actionPullRefreshSyncCompleted_CreditTab = new Intent(
								SharedVariables.globalContext
										.getString(2131231413));

						SharedVariables.ClientDetailsScreenContext
								.sendBroadcast(actionPullRefreshSyncCompleted_CreditTab);

					}

					// No sync is started on this path; the dialog is dismissed, the block is
					// lifted and a form is always closed, since the local save has no failure code
					// to report.
					activityContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (pd != null && pd.isShowing()) {

								pd.dismiss();

							}

							SharedVariables.disbleSyncTemporarily = false;

                            if (isCalledFromForm) {

                                activityContext.finish();

                            }

                        }

                    });

				}

			}

		}).start();

	}

	/**
	 * Adds getCreditAmount over the case's credits, returning 0.0 when the case or its credit list
	 * is null; for example, credits of 50.0 and 25.5 give 75.5.
	 */
	public double getCreditAvailableForCase(clsCase objClsCase) {
		double creditsAvailable = 0.0;
		if (objClsCase != null) {

			List<clsCredit> caseCredits = objClsCase.getCaseCredits();

			if (caseCredits != null) {

				for (int i = 0; i < caseCredits.size(); i++) {
					clsCredit clsCredit = caseCredits.get(i);
					creditsAvailable += clsCredit.getCreditAmount();

				}

			}
		}

		return creditsAvailable;
	}
}
