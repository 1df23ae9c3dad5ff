/*
 * Stand-in for Google Play services' WearableListenerService (not served): the service of a
 * device that receives the in-process link's messages. Wearable creates it on the device's
 * context and binds it, as the system does with a listener service, and keeps it running.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    final void bindOnDevice(Context device) {
        attachBaseContext(device);
        onCreate();
        onBind(new Intent(Wearable.BIND_LISTENER).setClassName(device, getClass().getName()));
    }
}
