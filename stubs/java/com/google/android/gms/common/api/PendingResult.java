/*
 * Stand-in for Google Play services' PendingResult (not served): the result of a call on the
 * device link, worked out once. await() gives it on the calling thread; a callback gets it on the
 * main thread once the client is connected, as calls made before connecting wait for it.
 */
package com.google.android.gms.common.api;

import java.util.function.Supplier;

public class PendingResult<R> {
    private final GoogleApiClient client;
    private Supplier<R> supplier;
    private R result;

    public PendingResult(GoogleApiClient client, Supplier<R> supplier) {
        this.client = client;
        this.supplier = supplier;
    }

    /**
     * This runs on any thread here; in Play services, await on the main thread throws.
     */
    public synchronized R await() {
        if (supplier != null) {
            result = supplier.get();
            supplier = null;
        }
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        client.whenConnected(new Runnable() {
            @Override
            public void run() {
                callback.onResult(await());
            }
        });
    }
}
