/*
 * Streams the current network type to a Flutter event channel. onListen keeps the sink and
 * registers a default-network callback that sends the type when a network becomes available and
 * "none" when it is lost, posting each event to the main thread; onCancel unregisters that
 * callback. As a broadcast receiver it can also send the type straight from onReceive once a sink
 * exists.
 */
package com.tencent.rflutter.apm.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityReceiver
        extends BroadcastReceiver
        implements EventChannel.StreamHandler {
    private static final String CONNECTIVITY_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    private final Handler mainHandler;
    private final Context context;
    private ConnectivityManager connectivityManager;
    private EventChannel.EventSink events;
    private ConnectivityManager.NetworkCallback networkCallback;

    public ConnectivityReceiver(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Set before the callback is registered, because sendEvent reads it as soon as the system
        // reports a network.
        this.events = events;

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                sendEvent(ConnectivityUtils.getNetWorkType(context));
            }

            @Override
            public void onLost(Network network) {
                sendEvent("none");
            }
        };
        // registerDefaultNetworkCallback needs Android API level 24 or higher.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }


    @Override
    public void onCancel(Object arguments) {
        // The null check and clearing make repeated cancels harmless; any exception from
        // unregistering is printed and swallowed.
        try {
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before onListen are dropped.
        if (events != null) {
            events.success(ConnectivityUtils.getNetWorkType(context));
        }
    }

    /**
     * Network callbacks may arrive off the main thread, so the type is captured as a final value
     * and delivered through the main looper.
     */
    private void sendEvent(final String networkType) {
        // Make sure that event sink calls are performed from the platform thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                events.success(networkType);
            }
        });
    }
}
