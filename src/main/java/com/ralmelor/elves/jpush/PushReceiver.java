/*
 * Handles JPush callbacks. Only a tapped notification does real work: its extras JSON supplies an
 * id, which is appended to the notice-detail URL and passed with the stored token to WebViewAct.
 * Every other callback only logs under one tag.
 */
package com.ralmelor.elves.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.PrefsUtil;

import org.json.JSONObject;

public class PushReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    public static int unreadCount = 0;

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage ns) {

        Logger.infoTagged(TAG, "[onNotifyMessageOpened] " + ns.notificationExtras);
        try {
            // The extras are expected to be a JSON object string. If parsing or the launch throws,
            // the catch drops the exception and no screen opens.
            JSONObject json = new JSONObject(ns.notificationExtras);
            // When "id" is absent, optString yields an empty string, so the URL ends at the detail
            // prefix.
            String id = json.optString("id");
            Logger.info("notyfactionId--->" + id);
            Intent intent = new Intent(context, WebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiUrls.NOTICE_DETAIL + id);
            bundle.putString("token", PrefsUtil.getToken(context));
            // The URL and token are nested in a Bundle under the "data" extra, not passed as
            // top-level extras.
            intent.putExtra("data", bundle);
            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // clears any activities above an existing WebViewAct in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage nm) {
        Logger.infoTagged(TAG, "[onNotifyMessageArrived] " + nm);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage nm) {
        Logger.infoTagged(TAG, "[onNotifyMessageDismiss] " + nm);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.infoTagged(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.infoTagged(TAG, "[onConnected] " + isConnected);
    }

	@Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.infoTagged(TAG, "[onCommandResult] " + cmdMessage);
    }

}
