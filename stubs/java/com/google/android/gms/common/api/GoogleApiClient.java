/*
 * Stand-in for Google Play services' GoogleApiClient (not served): a client of the in-process
 * device link in com.google.android.gms.wearable.Wearable. connect() finishes on the main thread
 * and then calls onConnected, as the real client does; connecting to the link never fails, so
 * no failure is ever reported.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored here; the real builder records each API to connect.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<Runnable> whenConnected = new ArrayList<Runnable>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with; the link tells from it which device the client is on. */
    public Context getContext() {
        return context;
    }

    /** Does nothing while connected or connecting. */
    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> queued;
                synchronized (GoogleApiClient.this) {
                    if (!connecting) {
                        return;
                    }
                    connecting = false;
                    connected = true;
                    queued = new ArrayList<Runnable>(whenConnected);
                    whenConnected.clear();
                }
                for (Runnable runnable : queued) {
                    runnable.run();
                }
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    /** Connects at once; the callbacks still follow on the main thread. */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        // The timeout is ignored: this stub reports SUCCESS at once, while Play services blocks
        // until connected or timed out.
        connect();
        synchronized (this) {
            connected = true;
        }
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public synchronized void disconnect() {
        connected = false;
        connecting = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Runs the task on the main thread once the client is connected. */
    void whenConnected(Runnable task) {
        synchronized (this) {
            if (!connected) {
                whenConnected.add(task);
                return;
            }
        }
        mainHandler.post(task);
    }
}
