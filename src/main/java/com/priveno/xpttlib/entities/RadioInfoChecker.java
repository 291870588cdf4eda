/*
 * Reports true only when the connectivity service exists and reports the mobile network as
 * connected.
 */
package com.priveno.xpttlib.entities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected mobile (cellular) network.
 */
public class RadioInfoChecker {
    public static boolean isMobileNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // getNetworkInfo returns null on a device without that network type, which then counts as
        // unavailable.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }
}
