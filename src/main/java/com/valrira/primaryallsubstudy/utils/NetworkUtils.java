/*
 * Asks ConnectivityManager for the active network and maps it to an int code.
 */
package com.valrira.primaryallsubstudy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * -1: no network, 1: wifi, any other value: the mobile network's type.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // TYPE_WIFI is itself 1, so a connected network always yields its getType() value; for
        // example, mobile data gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType();
    }
}
