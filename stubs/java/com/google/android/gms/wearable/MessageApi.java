/*
 * Stand-in for Google Play services' MessageApi (not served): sends one message to a device on
 * the in-process link. The send succeeds when the client is connected and the device is paired;
 * the message then reaches the device's listener service on that service's own thread.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.function.Supplier;

public class MessageApi {

    public static class SendMessageResult {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path,
                                                        byte[] data) {
        boolean sent = client.isConnected() && Wearable.deliver(client.getContext(), nodeId, path, data);
        final SendMessageResult result = new SendMessageResult(new Status(sent ? Status.SUCCESS : Status.ERROR));
        return new PendingResult<SendMessageResult>(client, new Supplier<SendMessageResult>() {
            @Override
            public SendMessageResult get() {
                return result;
            }
        });
    }
}
