/*
 * Runs one minute-sync round as an AsyncTask. onPreExecute raises
 * GlobalContextScreen.syncDisabled, and doInBackground builds the sync JSON and hands it to a
 * SendWearMessageThread on the path "/"+mintue_sync_request. onPostExecute lowers the flag and
 * starts a repeating schedule of GlobalContextScreen.minuteSyncRunnable if none is active.
 * Messages arriving on that path are handled by the minute-sync branch of
 * DataLayerListenerService.
 */
package com.gallerex.dharani.android.bl;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.pl.GlobalContextScreen;
import com.gallerex.dharani.android.pl.model.DataToJSON;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BLMinuteSyncProcedure extends AsyncTask<Activity, Void, Activity> {
    /**
     * The field is created anew in each doInBackground call, so it is null until the task first
     * runs.
     */
    DataToJSON dataJson;
    @Override
    protected Activity doInBackground(Activity... params) {
        dataJson = new DataToJSON(GlobalContextScreen.appContext);
        Log.e("WEAR", "MINUTE SYNC CALLED");
        if(GlobalContextScreen.isNetworkAvailable(GlobalContextScreen.appContext)) {
            // currentRequest is set before the connection check, so it already names the
            // minute-sync request if the connect branch is taken.
            GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
                    .getString(R.string.mintue_sync_request);
            // The caller must pass an Activity as params[0], since both the message thread and
            // connect use it.
            if (GlobalContextScreen.googleApiClient != null && GlobalContextScreen.googleApiClient.isConnected()) {

                try {
                    JSONObject jsonObject = dataJson.buildMinuteSyncJson();
                    Log.e("WEAR", "MINUTE SYNC SENDING MESSAGE");
                    new GlobalContextScreen.SendWearMessageThread(params[0], "/" + GlobalContextScreen.appContext.getString(R.string.mintue_sync_request), jsonObject.toString()).start();
                } catch (JSONException e) {
                    // The flag is lowered here when the JSON cannot be built; onPostExecute lowers
                    // it again in every case.
                    GlobalContextScreen.syncDisabled = false;
                    e.printStackTrace();
                }
            } else {
                // Not connected yet: connect first
                new GlobalContextScreen().connect(params[0]);
            }
        }else{
            // No network: release the sync flag
            GlobalContextScreen.syncDisabled = false;
        }
        // The result is always null, and onPostExecute does not use it.
        return null;
    }
    @Override
    protected void onPostExecute(Activity aVoid) {
        super.onPostExecute(aVoid);
        GlobalContextScreen.syncDisabled = false;
        // A new single-thread scheduler is created only when none exists or the old one was shut
        // down, as the contacts screen's onDestroy does, so repeated rounds do not stack
        // schedules. With a syncIntervalMillis of 60000, the runnable first fires 60 s after this
        // point and then every 60 s.
        if (GlobalContextScreen.syncExecutor == null || GlobalContextScreen.syncExecutor.isShutdown()) {
            GlobalContextScreen.syncExecutor = Executors.newSingleThreadScheduledExecutor();
            GlobalContextScreen.syncFuture = GlobalContextScreen.syncExecutor.scheduleAtFixedRate(GlobalContextScreen.minuteSyncRunnable,
                    GlobalContextScreen.syncIntervalMillis, GlobalContextScreen.syncIntervalMillis, TimeUnit.MILLISECONDS);
        }

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before doInBackground, so the flag is already true while the
        // round is in progress.
        GlobalContextScreen.syncDisabled = true;
    }
}
