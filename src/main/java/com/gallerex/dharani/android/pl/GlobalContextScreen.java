/*
 * Holds process-wide state as statics (application context, typeface, session, one shared
 * GoogleApiClient for the Wearable API and the parameters of the request pending for the paired
 * device), plus date, network and colour helpers. onCreate builds and connects the client and asks
 * for the connected nodes, whose result onResult stores in pairDeviceStatus. When the client
 * connects, onConnected matches currentRequest against the request string resources and starts a
 * SendWearMessageThread that sends that path and payload to every connected node. Callers must set
 * currentRequest and its parameters before connecting. Suspension or failure broadcasts the
 * finish-screens action so open screens close.
 */
package com.gallerex.dharani.android.pl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.gallerex.dharani.android.AppSession;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.bl.BLMinuteSyncProcedure;
import com.gallerex.dharani.android.dl.ClsCasePersonWear;
import com.gallerex.dharani.android.dl.ClsCasePlaceWear;
import com.gallerex.dharani.android.pl.model.DataToJSON;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores global details such as device connectivity and its capabilities.
 */
public class GlobalContextScreen extends Application implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<NodeApi.GetConnectedNodesResult> {
    /**
     * Set in onCreate; showToast, getColorCompat, onConnected and the send thread all read it, so
     * none may run before the application has been created.
     */
    public static Context appContext;
    private static GlobalContextScreen instance;
    public static Typeface appTypeface;
    public static AppSession appSession;
    public static GoogleApiClient googleApiClient;
    /**
     * Sent with searchText and selectedTagId as the arguments of the cases request that
     * onConnected builds.
     */
    public static int selectedCaseId = -1;
    public static String searchText = "";
    public static boolean wearFlagUnused = false;
    public static int selectedTagId = 0;
    public static int syncIntervalMillis = 60000;
    public static boolean syncDisabled = false;
    /**
     * Package-private; read by onConnected when the pending request is a person or place details
     * request.
     */
    static long personId = 0, placeId = 0;

    /**
     * Compared case-insensitively with request string resources in onConnected; a value that
     * matches none of them sends nothing.
     */
    public static String currentRequest = "getUserLoginStatus";

    public static boolean wearConnectedUnused = false;
    public static boolean pairDeviceStatus = false;

    public static ScheduledExecutorService syncExecutor;
    public static ScheduledFuture<?> syncFuture;
    /**
     * Each screen sets this in onResume and clears it in onDestroy only if it still points at that
     * screen; minuteSyncRunnable passes it on, so it may be null.
     */
    public static Activity currentActivity;

    /**
     * Activity from the last connect call on this instance, passed to the send thread for UI work;
     * the thread skips UI work when it is null.
     */
    Activity activity;

    /**
     * Two-pointer merge into one list: a person is taken only when its date is strictly after the
     * current place's, so ties go to the place. With persons dated day 5 and day 1 and a place
     * dated day 3, the order is person 5, place 3, person 1, which is newest-first when both
     * inputs are newest-first. Every date must parse, because isDateAfter calls after on the
     * parsed values.
     */
    public static List<Object> mergeCasesAndPlaces(List<ClsCasePersonWear> persons, List<ClsCasePlaceWear> places) {

        List<Object> mergedList = new ArrayList<Object>(persons.size() + places.size());

        int personIndex = 0, placeIndex = 0, mergeIndex = 0;

        // Runs only while both lists still have items; the two loops below copy whatever remains
        // of the other list.
        while (personIndex < persons.size() && placeIndex < places.size()) {

            Date dateOfFirstPerson = parseDate(persons.get(personIndex).getDate());
            Date dateOfPlace = parseDate(places.get(placeIndex).getDate());

            boolean isDateAfter = isDateAfter(dateOfFirstPerson, dateOfPlace);

            if (isDateAfter) {
                // mergeIndex always equals the list's size here, so add at that index appends.
                mergedList.add(mergeIndex++, persons.get(personIndex++));
            } else {
                mergedList.add(mergeIndex++, places.get(placeIndex++));
            }
        }
        while (personIndex < persons.size())
            mergedList.add(mergeIndex++, persons.get(personIndex++));
        while (placeIndex < places.size())
            mergedList.add(mergeIndex++, places.get(placeIndex++));

        return mergedList;
    }

  /**
   * Uses the application context so it needs no activity; the long duration applies.
   */
  public static void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Method for checking the network's availability
     *
     * @param mContext current context
     * @return true if network is available
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable, as does a network that is
        // present but not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Strict comparison: equal instants give false.
     */
    public static boolean isDateAfter(Date date1, Date date2) {
        return date1.after(date2);
    }

    /**
     * Context.getColor exists only from API 23; older releases fall back to the Resources method.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int getColorCompat(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return appContext.getColor(colorResId);
        } else {
            return appContext.getResources().getColor(colorResId);
        }
    }

    /**
     * Expects an English short month name, day, year, 12-hour hour and minutes, and an AM/PM
     * marker. Null or empty input returns null without parsing; a parse failure prints the stack
     * trace and also returns null.
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        if (dateString != null && dateString.length() > 0) {
            try {
                // A new formatter per call, so concurrent callers never share a SimpleDateFormat,
                // which is not thread-safe.
                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
                // Reads the text as GMT, so the result does not depend on the device's time zone.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                date = formatter.parse(dateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("GlobalContextScreen", "Connection suspended");
        // HomeScreen finishes when it receives this action.
        sendBroadcast(new Intent(appContext.getResources().getString(R.string.br_Finish_screens)));
    }

    /**
     * The client is built only when the static one is null; an existing client keeps the callbacks
     * it was built with.
     */
    public void connect(Activity activity) {
        this.activity = activity;
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .build();
        }
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Marks the paired device connected as soon as the client connects, before any message has
        // been sent.
        GlobalContextScreen.appSession.setPairedDeviceConnected(true);
        DataToJSON dataToJSON = new DataToJSON(appContext);
        // sends the pending request to the paired device
        if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_categories_for_wear))) {
            new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_get_categories_for_wear), "")
                    .start();
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_cases_for_wear))) {
            try {
                // Cases, person and place requests carry a JSON payload from DataToJSON; the other
                // requests send an empty payload. If building the JSON throws, the stack trace is
                // printed and nothing is sent.
                JSONObject object = dataToJSON.getCasesRequest(selectedCaseId, searchText, selectedTagId);
                new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_get_cases_for_wear),
                        object.toString()).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_tags_for_wear))) {
            new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_get_tags_for_wear), "").start();
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_firm_contacts_for_wear))) {
            new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_get_firm_contacts_for_wear), "")
                    .start();
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_activities_for_wear))) {
            new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_get_activities_for_wear), "")
                    .start();
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_user_login_status))) {
            new SendWearMessageThread(activity, "/" + appContext.getString(R.string.request_user_login_status), "").start();
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_firm_person_details_for_wear))) {
            try {
                JSONObject object = dataToJSON.getPersonDetailsJson(personId);
                new SendWearMessageThread(activity, "/"
                        + appContext.getString(R.string.request_get_firm_person_details_for_wear),
                        object.toString()).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.request_get_firm_place_details_for_wear))) {
            try {
                JSONObject object = dataToJSON.getPlaceDetailsJson(placeId);
                new SendWearMessageThread(activity, "/"
                        + appContext.getString(R.string.request_get_firm_place_details_for_wear),
                        object.toString()).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (currentRequest.equalsIgnoreCase(appContext.getString(R.string.mintue_sync_request))) {
            try {
                JSONObject object = dataToJSON.buildMinuteSyncJson();
                new SendWearMessageThread(activity, "/" + appContext.getString(R.string.mintue_sync_request),
                        object.toString()).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("GlobalContextScreen", "Connection onConnectionFailed");
        sendBroadcast(new Intent(appContext.getResources().getString(R.string.br_Finish_screens)));
    }

    /**
     * Receives the getConnectedNodes result registered in onCreate: at least one node sets
     * pairDeviceStatus true, and a null or empty list sets it false.
     */
    @Override
    public void onResult(NodeApi.GetConnectedNodesResult result) {
        final List<Node> nodes = result.getNodes();
        Log.e("GlobalContextScreen", "onResult connection status result called:");
        if (nodes != null && !nodes.isEmpty()) {
            pairDeviceStatus = true;

        } else {
            pairDeviceStatus = false;
        }
        Log.e("GlobalContextScreen", "onResult connection status result pairDeviceStatus:" + pairDeviceStatus);
    }


    /**
     * Runs on its own thread because blockingConnect and await block until done, and the Play
     * services PendingResult.await may not be called on the main thread.
     */
    public static class SendWearMessageThread extends Thread {
        Activity activity;
        String path;
        String payload;

        //Constructor for sending information to the Data paired device
        public SendWearMessageThread(Activity activity, String path, String message) {
            this.activity = activity;
            this.path = path;
            this.payload = message;
        }

        public void run() {
            // With no network, UI work runs on the activity's thread: it broadcasts finish-screens
            // and, only if the session still says paired, clears that flag and opens LoginScreen.
            // The check keeps repeated failures from opening the login screen again.
            if (!isNetworkAvailable(appContext)) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(appContext.getResources().getString(R
                                    .string.br_Finish_screens));
                            GlobalContextScreen.appContext.sendBroadcast(intent);
                            if( GlobalContextScreen.appSession.isPairedDeviceConnected()) {
                                GlobalContextScreen.appSession.setPairedDeviceConnected(false);
                                Intent intentLogOut = new Intent(activity, LoginScreen.class);
                                intentLogOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intentLogOut);
                            }
                        }

                    });
                }

            } else {

                // Waits up to 10 seconds; the returned result is ignored and the node query runs
                // either way.
                GlobalContextScreen.googleApiClient.blockingConnect(10000L, TimeUnit
                        .MILLISECONDS);
                NodeApi.GetConnectedNodesResult gnRes = Wearable.NodeApi.getConnectedNodes(googleApiClient)
                        .await();
                List<Node> nodes = gnRes.getNodes();
                if (nodes != null && !nodes.isEmpty()) {
                    // Sends one message per node and waits for each in turn; getBytes uses the
                    // platform default charset.
                    for (Node node : nodes) {
                        MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient, node
                                .getId(), path, payload.getBytes()).await();
                        // A failed status or a node that is not nearby only logs an error; the
                        // paired flag is left as it was.
                        if (!result.getStatus().isSuccess() || !node.isNearby()) {

                            Log.v("myTag", "ERROR: failed to send Message");
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        } else {

                            Log.v("myTag", "Message: {" + payload + "} sent to: " + node.getDisplayName());
                            // Any one successful delivery marks the paired device connected.
                            GlobalContextScreen.appSession.setPairedDeviceConnected(true);
                        }
                    }
                } else {
                    // With no nodes, the progress bar is closed first, then the same
                    // finish-screens and logout steps as the no-network case run.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent closeProgressbarIntent = new Intent(appContext.getString(R.string.br_close_progress_bar));

                                appContext.sendBroadcast(closeProgressbarIntent);
                                Intent intent = new Intent(appContext.getResources().getString(R
                                        .string.br_Finish_screens));
                                GlobalContextScreen.appContext.sendBroadcast(intent);
                                if(GlobalContextScreen.appSession.isPairedDeviceConnected()) {
                                    GlobalContextScreen.appSession.setPairedDeviceConnected(false);
                                    Intent intentLogOut = new Intent(activity, LoginScreen.class);
                                    intentLogOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intentLogOut);
                                }
                            }
                        });

                    }
                }

            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // appContext must be set before AppSession is initialised with it; appSession is taken
        // only after init.
        appContext = getApplicationContext();
        AppSession.getInstance().init(appContext);
        appTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        appSession = AppSession.getInstance();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();

        // The connected-node result comes back through onResult on this instance.
        Wearable.NodeApi.getConnectedNodes(googleApiClient).setResultCallback(this);
        googleApiClient.connect();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices.
        super.onTerminate();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Does nothing while syncDisabled is true; otherwise each run starts a new
     * BLMinuteSyncProcedure with currentActivity, which may be null.
     */
    public static Runnable minuteSyncRunnable = new Runnable() {
        public void run() {
            Log.e("GlobalContextScreen", "minute sync runnable called" );
            if (!syncDisabled) {
                Log.e("GlobalContextScreen", " minuteSyncRunnable if if" );
                new BLMinuteSyncProcedure().execute(currentActivity);
            }
        }
    };

}
