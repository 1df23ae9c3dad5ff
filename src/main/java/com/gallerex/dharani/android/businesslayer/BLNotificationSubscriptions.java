/*
 * Fetches and saves an employee's per-activity notification subscriptions through web-service
 * calls on background threads. Both methods read the shared credentials, show a progress dialog
 * and parse the server's JSON array into clsNotificationSubscriptions objects (activity type ID,
 * name, description, subscribed flag). They then post to the UI thread to dismiss the dialog and
 * act on the error code. A fetch with code 1 opens NotificationSubscriptionsListScreen with the
 * list. An update with code 1 broadcasts the refreshed list and shows the server's message. Code
 * 100 logs the user out and other codes show the server's error description.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.clsNotificationSubscriptions;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.getEmpNotificationSubscriptionsRequest;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.getEmpNotificationSubscriptionsResponse;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.updateEmpNotificationSubscriptionsRequest;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.updateEmpNotificationSubscriptionsResponse;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.wsGetEmpNotificationSubscriptions;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.wsUpdateEmpNotificationSubscriptions;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.NotificationSubscriptionsListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLNotificationSubscriptions {

	/**
	 * Overwritten at the start of each call, and the worker thread started by that call reads it.
	 */
	private clsCredentials objClsCredentials;
	
	/** This function is used to get notification subscriptions of employees */
	public void getEmpNotificationSubscriptions(final Activity activity) {

		objClsCredentials = SharedVariables.getCredentials();

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.loading),
				activity);

		new Thread(new Runnable() {
			public void run() {

				final getEmpNotificationSubscriptionsRequest objGetEmpNotificationSubscriptionsRequest = new getEmpNotificationSubscriptionsRequest(
						objClsCredentials);

				final wsGetEmpNotificationSubscriptions objGetEmpNotificationSubscriptions = new wsGetEmpNotificationSubscriptions();

				final getEmpNotificationSubscriptionsResponse objGetEmpNoficationSubsciptionResponse = objGetEmpNotificationSubscriptions
						.getEmplNotificationSubscription(objGetEmpNotificationSubscriptionsRequest);

				if (objGetEmpNoficationSubsciptionResponse != null) {

					// Declared before the code check so the UI runnable can capture it; it stays
					// empty unless the code is 1.
					final ArrayList<clsNotificationSubscriptions> notifiSubscriptionsArray = new ArrayList<clsNotificationSubscriptions>();

					if (objGetEmpNoficationSubsciptionResponse.getObjError().errorCode == 1) {

						JSONArray arrayOfNotificationSubscriptions = objGetEmpNoficationSubsciptionResponse
								.getArrayOfNotificationSubscriptions();

						if (arrayOfNotificationSubscriptions != null) {

							// The strict getters throw JSONException on a missing or mistyped
							// field, and the catch outside the loop stops all further parsing. For
							// example, if the third of five entries lacks activityDescription, the
							// list keeps two entries and the screen still opens with them, because
							// the code was 1.
							try {

								JSONObject jSONObject;

								for (int i = 0; i < arrayOfNotificationSubscriptions
										.length(); i++) {

									jSONObject = arrayOfNotificationSubscriptions
											.getJSONObject(i);
									
									notifiSubscriptionsArray
									.add(new clsNotificationSubscriptions(jSONObject
											.getInt("activityTypeID"),
											jSONObject.getString("activityName"),
											jSONObject.getString("activityDescription"),
											jSONObject.getBoolean("isActivitySubscribed")));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					// Posted only for a non-null response; the dialog is dismissed here and
					// nowhere else.
					activity.runOnUiThread(new Runnable() {
						public void run() {

							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							if (objGetEmpNoficationSubsciptionResponse
									.getObjError().errorCode == 1) {

								Intent objNotiSubscriptionsListScreen = new Intent(
										activity,
										NotificationSubscriptionsListScreen.class);
								
								// The list travels in a Bundle under the key the screen reads, so
								// clsNotificationSubscriptions must be Parcelable.
								final Bundle objBundle = new Bundle();
								objBundle.putParcelableArrayList("notifiSubscriptionsArray",
										notifiSubscriptionsArray);

								objNotiSubscriptionsListScreen
										.putExtras(objBundle);
								// An existing NotificationSubscriptionsListScreen in the task is
								// reused, and the activities above it are cleared.
								objNotiSubscriptionsListScreen
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(objNotiSubscriptionsListScreen);
							} else if (objGetEmpNoficationSubsciptionResponse
									.getObjError().errorCode == 100) {
								SharedVariables
										.LogoutUser_On_ErrorCode_100(activity);
							} else {

								SharedVariables.showAlertMessage(
										objGetEmpNoficationSubsciptionResponse
												.getObjError().errorDescription,
										activity);
							}
						}
					});
				}
			}
		}).start();
	}

	/** This web service call used to update notification subscriptions of employees */
	public void updateEmpNotificationSubscriptions(final Activity activity,
			final ArrayList<clsNotificationSubscriptions> arrayOfNotificationSubscriptions) {

		objClsCredentials = SharedVariables.getCredentials();

		final ProgressDialog pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.loading),
				activity);

		new Thread(new Runnable() {
			public void run() {

				// The caller's list goes into the request before the worker declares its own local
				// variable of the same name below.
				final updateEmpNotificationSubscriptionsRequest objUpdateEmpNotificationSubscriptionsRequest = new updateEmpNotificationSubscriptionsRequest(
						objClsCredentials,arrayOfNotificationSubscriptions);

				final wsUpdateEmpNotificationSubscriptions objUpdateEmpNotificationSubscriptions = new wsUpdateEmpNotificationSubscriptions();

				final updateEmpNotificationSubscriptionsResponse objUpdateEmpNoficationSubsciptionResponse = objUpdateEmpNotificationSubscriptions
						.updateEmpNotificationSubscription(objUpdateEmpNotificationSubscriptionsRequest);

				if (objUpdateEmpNoficationSubsciptionResponse != null) {

					final ArrayList<clsNotificationSubscriptions> notifiSubscriptionsArray = new ArrayList<clsNotificationSubscriptions>();

					if (objUpdateEmpNoficationSubsciptionResponse.getObjError().errorCode == 1) {

						// From here on, this name refers to the server's JSON array, which shadows
						// the caller's list parameter inside this runnable.
						JSONArray arrayOfNotificationSubscriptions = objUpdateEmpNoficationSubsciptionResponse
								.getArrayOfNotificationSubscriptions();

						if (arrayOfNotificationSubscriptions != null) {

							try {

								JSONObject jSONObject;

								for (int i = 0; i < arrayOfNotificationSubscriptions
										.length(); i++) {

									// Parsed with the same strict getters and the same
									// stop-on-first-error catch as the fetch.
									jSONObject = arrayOfNotificationSubscriptions
											.getJSONObject(i);
									
									notifiSubscriptionsArray
									.add(new clsNotificationSubscriptions(jSONObject
											.getInt("activityTypeID"),
											jSONObject.getString("activityName"),
											jSONObject.getString("activityDescription"),
											jSONObject.getBoolean("isActivitySubscribed")));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					activity.runOnUiThread(new Runnable() {
						public void run() {

							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							if (objUpdateEmpNoficationSubsciptionResponse
									.getObjError().errorCode == 1) {
								// The broadcast action name comes from a string resource, so only
								// receivers registered for that action get the refreshed list.
								final Intent objIntent = new Intent(
										SharedVariables.globalContext
												.getString(R.string.action_SubscriptionStatusUpdated));
								objIntent
										.putParcelableArrayListExtra(
												"notifiSubscriptionsArray",
												notifiSubscriptionsArray);
								activity.sendBroadcast(objIntent);

								// Even on success the server's errorDescription text is shown as
								// an alert after the broadcast, so the server supplies the
								// confirmation wording.
								SharedVariables
										.showAlertMessage(
												objUpdateEmpNoficationSubsciptionResponse
														.getObjError().errorDescription,
												activity);
							} else if (objUpdateEmpNoficationSubsciptionResponse
									.getObjError().errorCode == 100) {
								SharedVariables
										.LogoutUser_On_ErrorCode_100(activity);
							} else {

								SharedVariables
										.showAlertMessage(
												objUpdateEmpNoficationSubsciptionResponse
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
