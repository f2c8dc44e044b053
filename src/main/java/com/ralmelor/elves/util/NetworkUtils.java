/*
 * Reports whether the active network is connected and picks the failure message to show.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkUsable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getNetworkStatusMessage(Context context) {
        // When a network is connected, the failure is put down to the request (retry later);
        // otherwise the user is told to check the network settings.
        return isNetworkUsable(context) ? "网络连接失败,请稍后重试" : "网络不可用,请检查网络设置";
    }
}
