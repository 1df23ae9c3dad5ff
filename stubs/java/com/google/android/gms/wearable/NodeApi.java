/*
 * Stand-in for Google Play services' NodeApi (not served): the devices that a client's device
 * is paired with on the in-process link (none while the client is not connected).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class NodeApi {

    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public Status getStatus() {
            return new Status(Status.SUCCESS);
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(final GoogleApiClient client) {
        return new PendingResult<GetConnectedNodesResult>(client, new Supplier<GetConnectedNodesResult>() {
            @Override
            public GetConnectedNodesResult get() {
                List<Node> nodes = client.isConnected() ? Wearable.peersOf(client.getContext())
                        : Collections.<Node>emptyList();
                return new GetConnectedNodesResult(nodes);
            }
        });
    }
}
