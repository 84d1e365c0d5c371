package com.ixrivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrivan.others.ConnectivityReceiver;

/**
 * Registered by MainActivity in onResume for Wi-Fi state changes: once the device is connected
 * again, MainActivity uploads the photos kept offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof MainActivity && ConnectivityReceiver.isConnected()) {
            ((MainActivity) context).uploadOfflineDataWhikeUserisonline();
        }
    }
}
