/*
 * Reads and updates an employee's notification endpoints and this device's UDID on the server,
 * running each web-service call on a new background thread. The two endpoint methods show a
 * progress dialog and send a request built from the shared credentials. They turn the returned
 * JSON array of employees into clsEmployeeEndpoint objects, each holding a list of clsEndPoint.
 * Then, on the UI thread, they dismiss the dialog and either open NotificationEndPointsScreen
 * (fetch) or broadcast the refreshed list (update). Error code 100 leads to logout in every
 * method, while the codes treated as success differ per method. The instance fields are written by
 * both the calling and the worker threads, and each call overwrites what an earlier one stored.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DeviceUDID.updateDeviceUDIDRequest;
import com.gallerex.dharani.android.datalayer.DeviceUDID.updateDeviceUDIDResponse;
import com.gallerex.dharani.android.datalayer.DeviceUDID.wsUpdateDeviceUDID;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEmployeeEndpoint;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEmployeeUpdatedEndPoint;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEndPoint;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.getNotiEndPointsRequest;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.getNotiEndPointsResponse;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.updateNotiEndPointsRequest;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.updateNotiEndPointsResponse;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.wsGetNotiEndPoints;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.wsUpdateNotiEndPoints;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.NotificationEndPointsScreen;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLNotificationEndPointsForEmployee {

	/**
	 * Created lazily inside the UDID worker if still null, and replaced with a new instance by
	 * each updateNotificationEndPointsForEmployee call.
	 */
	private BLCommonOperations objBlCommonOperations;
	/**
	 * Written by the UDID worker thread and read by the caller after the join, so one object
	 * carries the worker's outcome back.
	 */
	private Boolean status;
	/**
	 * Refreshed from SharedVariables at the start of every request, so each request uses the
	 * credentials current at that moment.
	 */
	private clsCredentials objClsCredentials;

	/**
	 * Sends the device UDID to the server when it differs from the given
	 * server UDID. The update runs in the background; a call from a save waits
	 * for it and returns whether the server took it, other calls do not wait
	 * and their returned value is not meant to be read.
	 */
	public boolean checkAndUpdateDeviceUDIDInServer(
			final String serverUDID,
			final Activity activity, final Boolean isFromSave) {

		// Reset before the thread starts, so a call that sends no request returns true; for
		// example, a blank serverUDID, or one equal to the device UDID, leaves status at true.
		status = true;

		Thread thread = new Thread(new Runnable() {
			public void run() {

				if (objBlCommonOperations == null) {
					objBlCommonOperations = new BLCommonOperations();
				}
				final String deviceUDID = objBlCommonOperations.getDeviceUDID();

				// A blank server UDID skips the request entirely, as does a match with the device
				// UDID on the next check.
				if (StringUtils.isNotBlank(serverUDID)) {
					if (!deviceUDID.equals(serverUDID)) {

						objClsCredentials = SharedVariables.getCredentials();

						BLPreferencesOperations objPreferencesOperations = new BLPreferencesOperations(
								activity);

						// The request carries the server's old UDID, this device's UDID and the
						// push token stored in preferences.
						final updateDeviceUDIDRequest objUpdateUDIDRequest = new updateDeviceUDIDRequest(
								objClsCredentials, serverUDID, deviceUDID,
								objPreferencesOperations
										.getDeviceTokenFromPrefs());

						final wsUpdateDeviceUDID objWsUpdateUDID = new wsUpdateDeviceUDID();

						final updateDeviceUDIDResponse objUpdateUDIDResponse = objWsUpdateUDID
								.updateDeviceUDID(objUpdateUDIDRequest);

						// A null response changes nothing, so status keeps the true set before the
						// thread started.
						if (objUpdateUDIDResponse != null) {

							if (objUpdateUDIDResponse.getObjError().errorCode == 1) {

								status = true;

							} else if (objUpdateUDIDResponse.getObjError().errorCode == 100) {
								SharedVariables
										.LogoutUser_On_ErrorCode_100(activity);
								status = false;
							} else {

								// Only a call from a save shows the server's error description;
								// other calls just leave status false without telling the user.
								if (isFromSave) {
									activity.runOnUiThread(new Runnable() {
										public void run() {
											SharedVariables
													.showAlertMessage(
															objUpdateUDIDResponse
																	.getObjError().errorDescription,
															activity);
										}
									});
								}

								status = false;

							}
						}
					}
				}
			}
		});
		thread.start();

		// join makes the worker's status visible here; the alert it posts with runOnUiThread
		// does not wait for the UI thread, so this cannot deadlock.
		if (isFromSave) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return status;

	}

	/**
	 * This web service call used to get notification end points of employees
	 * and object mapping
	 */
	public void getNotificationEndPointsForEmployee(final Activity activity) {

		// Credentials are read on the calling thread before the worker starts, and the worker then
		// reads the field.
		objClsCredentials = SharedVariables.getCredentials();

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.loading),
				activity);

		new Thread(new Runnable() {
			public void run() {

				final getNotiEndPointsRequest objGetNotiEndPointsRequest = new getNotiEndPointsRequest(
						objClsCredentials);

				final wsGetNotiEndPoints objGetObjEndPoints = new wsGetNotiEndPoints();

				final getNotiEndPointsResponse objGetNotiEndPointsResponse = objGetObjEndPoints
						.getNotiEndPoints(objGetNotiEndPointsRequest);

				if (objGetNotiEndPointsResponse != null) {

					// Built outside the success branch so the final reference can be captured by
					// the UI runnable; on any code other than 1 it stays empty and is not used.
					final ArrayList<clsEmployeeEndpoint> empEndPointArray = new ArrayList<clsEmployeeEndpoint>();

					if (objGetNotiEndPointsResponse.getObjError().errorCode == 1) {

						JSONArray arrayOfEmployeeEndPoints = objGetNotiEndPointsResponse
								.getArrayOfEmployeeEndPoints();

						if (arrayOfEmployeeEndPoints != null) {

							JSONObject jSONObject;

							for (int i = 0; i < arrayOfEmployeeEndPoints
									.length(); i++) {

								// optJSONObject yields null for entries that are not objects, and
								// those entries are skipped.
								jSONObject = arrayOfEmployeeEndPoints
										.optJSONObject(i);

								if (jSONObject != null) {

									ArrayList<clsEndPoint> endPointArray = new ArrayList<clsEndPoint>();
									clsEmployeeEndpoint objEmp = new clsEmployeeEndpoint();

									// An employee with no arrayOfEndpoints is still added, with an
									// empty endpoint list.
									JSONArray endPointsArray = jSONObject
											.optJSONArray("arrayOfEndpoints");

									if (endPointsArray != null) {

										// The catch sits outside the loop, so a non-object entry
										// at index j makes getJSONObject throw and ends the loop
										// for that employee; the endpoints read before j are kept
										// and the employee is still added. For example, with three
										// entries where the second is a plain string, the employee
										// ends up with one endpoint.
										try {

											for (int j = 0; j < endPointsArray
													.length(); j++) {

												JSONObject jSONObject_endPointsArray = endPointsArray
														.getJSONObject(j);

												if (jSONObject_endPointsArray != null) {

													// The opt getters fill missing fields with "", 0 or
													// false instead of throwing.
													endPointArray
															.add(new clsEndPoint(
																	jSONObject_endPointsArray
																			.optString("deviceName"),
																	jSONObject_endPointsArray
																			.optString("deviceEndPoint"),
																	jSONObject_endPointsArray
																			.optInt("subscriptionNotificationDeliveryProtocol"),
																	jSONObject_endPointsArray
																			.optString("subscriptionStatusDisplayShortText"),
																	jSONObject_endPointsArray
																			.optString("subscriptionStatusDisplayLongText"),
																	jSONObject_endPointsArray
																			.optBoolean("isbuttonEnable"),
																	jSONObject_endPointsArray
																			.optBoolean("isSubscribed"),
                                                                    jSONObject_endPointsArray
                                                                            .optString("deviceUDID")));

												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									empEndPointArray
											.add(new clsEmployeeEndpoint(jSONObject
													.optInt("empID"),
													jSONObject
															.optString("empName"),
													endPointArray));
								}
							}
						}

					}

					// Dismissing the dialog and starting an activity are Android UI work, so they
					// are posted to the UI thread; this only happens when the response is
					// non-null.
					activity.runOnUiThread(new Runnable() {
						public void run() {

							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							if (objGetNotiEndPointsResponse.getObjError().errorCode == 1) {

								Intent objnotificationEndPointsScreen = new Intent(
										activity,
										NotificationEndPointsScreen.class);

								// The parsed list travels to the screen as a Parcelable extra, so
								// clsEmployeeEndpoint must be Parcelable.
								objnotificationEndPointsScreen.putParcelableArrayListExtra("empEndPointArray", empEndPointArray);

								// With FLAG_ACTIVITY_CLEAR_TOP, if the screen is already in the
								// task, the activities above it are finished instead of stacking
								// another copy.
								objnotificationEndPointsScreen
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(objnotificationEndPointsScreen);
							} else if (objGetNotiEndPointsResponse.getObjError().errorCode == 100) {
								SharedVariables
										.LogoutUser_On_ErrorCode_100(activity);
							} else {

								SharedVariables.showAlertMessage(
										objGetNotiEndPointsResponse
												.getObjError().errorDescription,
										activity);
							}
						}
					});
				}
			}

		}).start();

	}

	/** This web service call used to update notification end points of employees */
	public void updateNotificationEndPointsForEmployee(
			final Activity activity,
			final TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> endPointMap) {

		objClsCredentials = SharedVariables.getCredentials();
		// Replaces the shared helper instance, including one the UDID worker may have created.
		objBlCommonOperations = new BLCommonOperations();

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.loading),
				activity);

		new Thread(new Runnable() {
			public void run() {

				// The caller's map is placed into the request as given; credentials come from the
				// field set just above.
				final updateNotiEndPointsRequest objUpdateNotiEndPointsRequest = new updateNotiEndPointsRequest(
						objClsCredentials, endPointMap);

				final wsUpdateNotiEndPoints objUpdateObjEndPoints = new wsUpdateNotiEndPoints();

				final updateNotiEndPointsResponse objUpdateNotiEndPointsResponse = objUpdateObjEndPoints
						.updateDeviceToken(objUpdateNotiEndPointsRequest);

				if (objUpdateNotiEndPointsResponse != null) {

					final ArrayList<clsEmployeeEndpoint> empEndPointArray = new ArrayList<clsEmployeeEndpoint>();

					// Codes 1, 6 and 21 all take the parsing path, so the server's returned
					// employee list is read and shown for each of them.
					if (objUpdateNotiEndPointsResponse.getObjError().errorCode == 1
							|| objUpdateNotiEndPointsResponse.getObjError().errorCode == 6
							|| objUpdateNotiEndPointsResponse.getObjError().errorCode == 21) {

						JSONArray arrayOfEmployeeEndPoints = objUpdateNotiEndPointsResponse
								.getArrayOfEmployeeEndPoints();

						if (arrayOfEmployeeEndPoints != null) {

							JSONObject jSONObject;

							for (int i = 0; i < arrayOfEmployeeEndPoints
									.length(); i++) {

								jSONObject = arrayOfEmployeeEndPoints
										.optJSONObject(i);

								if (jSONObject != null) {

									clsEmployeeEndpoint objEmpEP = new clsEmployeeEndpoint();
									ArrayList<clsEndPoint> endPointArray = new ArrayList<clsEndPoint>();

									JSONArray endPointsArray = jSONObject
											.optJSONArray("arrayOfEndpoints");

									// The parsing matches the fetch method, including the catch
									// outside the loop that keeps only the endpoints read before a
									// non-object entry.
									if (endPointsArray != null) {

										try {

											for (int j = 0; j < endPointsArray
													.length(); j++) {

												JSONObject jSONObject_endPointsArray = endPointsArray
														.getJSONObject(j);

												if (jSONObject_endPointsArray != null) {
													endPointArray
															.add(new clsEndPoint(
																	jSONObject_endPointsArray
																			.optString("deviceName"),
																	jSONObject_endPointsArray
																			.optString("deviceEndPoint"),
																	jSONObject_endPointsArray
																			.optInt("subscriptionNotificationDeliveryProtocol"),
																	jSONObject_endPointsArray
																			.optString("subscriptionStatusDisplayShortText"),
																	jSONObject_endPointsArray
																			.optString("subscriptionStatusDisplayLongText"),
																	jSONObject_endPointsArray
																			.optBoolean("isbuttonEnable"),
																	jSONObject_endPointsArray
																			.optBoolean("isSubscribed"),
                                                                    jSONObject_endPointsArray
                                                                            .optString("deviceUDID")));

												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									objEmpEP = new clsEmployeeEndpoint(
											jSONObject.optInt("empID"),
											jSONObject.optString("empName"),
											endPointArray);
									empEndPointArray.add(objEmpEP);

								}
							}
						}

					}

					activity.runOnUiThread(new Runnable() {
						public void run() {

							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							if (objUpdateNotiEndPointsResponse.getObjError().errorCode == 1
									|| objUpdateNotiEndPointsResponse
											.getObjError().errorCode == 6
									|| objUpdateNotiEndPointsResponse
											.getObjError().errorCode == 21) {
								// The refreshed list goes out as a broadcast whose action name
								// comes from a string resource, so only receivers registered for
								// that action update their display.
								if (activity != null) {
									Intent intent = new Intent(
											SharedVariables.globalContext
													.getString(R.string.disply_endpoint_data));
									intent.putParcelableArrayListExtra(
											"empEndPointArray", empEndPointArray);
									activity.sendBroadcast(intent);
								}

								// The toast depends on the code: 1 shows the success resource, 6
								// shows the failure resource and 21 shows the server's own
								// description.
								if (objUpdateNotiEndPointsResponse
										.getObjError().errorCode == 1) {
									SharedVariables
											.showToastMesg(
													SharedVariables.globalContext
															.getResources()
															.getString(
																	R.string.endpointssuccessfullyupdated),
													activity);
								} else if (objUpdateNotiEndPointsResponse
										.getObjError().errorCode == 6) {
									SharedVariables
											.showToastMesg(
													SharedVariables.globalContext
															.getResources()
															.getString(
																	R.string.endpointsUpdateFailed),
													activity);
								} else {
									SharedVariables
											.showToastMesg(
													objUpdateNotiEndPointsResponse
															.getObjError().errorDescription,
													activity);
								}

							} else if (objUpdateNotiEndPointsResponse
									.getObjError().errorCode == 100) {
								// Code 100 logs the user out and shows no message of its own.
								SharedVariables
										.LogoutUser_On_ErrorCode_100(activity);
							} else {

								// Any other code gets a modal alert, not a toast, carrying the
								// server's error description.
								SharedVariables
										.showAlertMessage(
												objUpdateNotiEndPointsResponse
														.getObjError().errorDescription,
												activity);
							}
						}
					});
				}
			}
		}).start();
	}
}
