/*
 * Stand-in for Google Play services' Wearable API (not served). The watch and the phone are
 * devices; here the link between them runs in this process. A device is named (node id) by the
 * class of its listener service, and pair() joins this device with the others, as pairing a
 * watch with a phone does. A client built by a listener service is on that service's device, any
 * other client on this device; every other paired device is a connected node of it. A message
 * sent to a node arrives after the sender's current main-thread work, as over a real link, and
 * goes to that device's listener service, created and bound at its first message and kept
 * running, on the service's own thread.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Wearable {

    public static final Api API = new Api();
    public static final com.google.android.gms.wearable.NodeApi NodeApi = new com.google.android.gms.wearable.NodeApi();
    public static final com.google.android.gms.wearable.MessageApi MessageApi = new com.google.android.gms.wearable.MessageApi();

    static final String BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";

    private static final List<String> devices = new ArrayList<String>();
    private static final Map<String, WearableListenerService> services = new HashMap<String, WearableListenerService>();
    private static final Map<String, ExecutorService> threads = new HashMap<String, ExecutorService>();
    private static Context deviceContext;

    /**
     * Pairs this device with the other devices, each named by the class of its listener service;
     * their services run on the given context. Pairing again first stops the services of the
     * earlier pairing.
     */
    public static synchronized void pair(Context context, String thisDevice, String... otherDevices) {
        for (ExecutorService thread : threads.values()) {
            thread.shutdownNow();
        }
        threads.clear();
        services.clear();
        devices.clear();
        devices.add(thisDevice);
        devices.addAll(Arrays.asList(otherDevices));
        deviceContext = context.getApplicationContext();
    }

    static synchronized String ownNode(Context context) {
        if (context instanceof WearableListenerService) {
            return context.getClass().getName();
        }
        return devices.isEmpty() ? null : devices.get(0);
    }

    static synchronized List<Node> peersOf(Context context) {
        String own = ownNode(context);
        List<Node> nodes = new ArrayList<Node>();
        for (final String id : devices) {
            if (!id.equals(own)) {
                nodes.add(new Node() {
                    public String getId() {
                        return id;
                    }

                    public String getDisplayName() {
                        // The last part of the class name (a.b.PhoneListener gives PhoneListener),
                        // not the device's name as in Play services.
                        return id.substring(id.lastIndexOf('.') + 1);
                    }

                    public boolean isNearby() {
                        return true;
                    }
                });
            }
        }
        return nodes;
    }

    static synchronized boolean deliver(Context from, final String nodeId, final String path, final byte[] data) {
        if (!devices.contains(nodeId)) {
            return false;
        }
        final String source = ownNode(from);
        final Context device = deviceContext;
        ExecutorService created = threads.get(nodeId);
        if (created == null) {
            created = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, nodeId);
                thread.setDaemon(true);
                return thread;
            });
            threads.put(nodeId, created);
        }
        final ExecutorService thread = created;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (thread.isShutdown()) {
                    return; // paired anew meanwhile: the message is lost, as on a link that went down
                }
                thread.execute(new Runnable() {
                    @Override
                    public void run() {
                        WearableListenerService service = runningService(nodeId, device);
                        if (service != null) {
                            service.onMessageReceived(new MessageEvent() {
                                public String getPath() {
                                    return path;
                                }

                                // The sender's own array, not a copy as over a real link: changes
                                // made to it after sending show here.
                                public byte[] getData() {
                                    return data;
                                }

                                public String getSourceNodeId() {
                                    return source;
                                }
                            });
                        }
                    }
                });
            }
        });
        return true;
    }

    private static WearableListenerService runningService(String nodeId, Context device) {
        WearableListenerService service;
        synchronized (Wearable.class) {
            service = services.get(nodeId);
        }
        if (service == null) {
            try {
                service = (WearableListenerService) Class.forName(nodeId, true, Wearable.class.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                service.bindOnDevice(device);
                synchronized (Wearable.class) {
                    services.put(nodeId, service);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return service;
    }
}
