/*
 * Tracks the activity lifecycle through two static counters shared by all instances:
 * onActivityStarted increments resumed and onActivityStopped increments stopped, while the other
 * callbacks only log. isApplicationInForeground reads these counters. It returns false while
 * SharedVariables.appNotGoneToBackground is set. Otherwise it returns true exactly when the counts
 * are equal, meaning every started activity has since stopped. The counts move only after the
 * handler is registered as the application's activity lifecycle callbacks.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

public class GallerexLifecycleHandler implements Application.ActivityLifecycleCallbacks {


    /**
     * Counts onActivityStarted calls, not onActivityResumed. Both counters are static so the
     * static check can read them.
     */
    private static int resumed;
    private static int stopped;
    BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    /**
     * Checks if the Application is in the Background / Foreground.
     *
     * @return false if the background flag is set, otherwise whether the started and stopped activity counts match
     */
    public static boolean isApplicationInForeground() {
        if (SharedVariables.appNotGoneToBackground) {
            return false;
        } else {
            // Example: two starts and two stops give 2 == 2, so true; after a third start, 3 != 2,
            // so false.
            return resumed == stopped;
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.e("LplexLifecycleHandler", "onActivityCreated Called");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("LplexLifecycleHandler", "onActivityDestroyed Called");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("LplexLifecycleHandler", "onActivityPaused Called");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e("LplexLifecycleHandler", "onActivityResumed Called");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.e("LplexLifecycleHandler", "onActivitySaveInstanceState Called");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e("LplexLifecycleHandler", "onActivityStarted Called");
        resumed++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("LplexLifecycleHandler", "onActivityStopped Called");
        stopped++;
    }
}
