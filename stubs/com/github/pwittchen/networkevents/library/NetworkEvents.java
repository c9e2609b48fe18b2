// Stand-in for the NetworkEvents library: a small working replacement; it contacts no outside host.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

/**
 * Listens for ConnectivityManager.CONNECTIVITY_ACTION and posts a ConnectivityChanged through the
 * BusWrapper. onReceive runs on the main thread, so the post happens there too.
 */
public class NetworkEvents {

    private final Context context;
    private final BusWrapper busWrapper;
    private BroadcastReceiver receiver;

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        this.context = context;
        this.busWrapper = busWrapper;
    }

    /** No internet reachability probe is made; kept for the call chain. */
    public NetworkEvents enableInternetCheck() {
        return this;
    }

    /** No Wi-Fi scan is made; kept for the call chain. */
    public NetworkEvents enableWifiScan() {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                busWrapper.post(new ConnectivityChanged());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered.
        }
        receiver = null;
    }
}
