// Stand-in for the JPush SDK (cn.jpush.android): only the members this app calls.
// onReceive turns an intent into a NotificationMessage and calls the matching callback:
//   action JPushInterface.ACTION_NOTIFICATION_OPENED   -> onNotifyMessageOpened  (a tapped notification)
//   action JPushInterface.ACTION_NOTIFICATION_RECEIVED -> onNotifyMessageArrived
// Extras read: JPushInterface.EXTRA_EXTRA (String, JSON, becomes notificationExtras),
// EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT (content), EXTRA_MSG_ID (Strings), EXTRA_NOTIFICATION_ID (int).
// Example: new PushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
//              .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"42\"}"));
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, toMessage(intent));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            onNotifyMessageArrived(context, toMessage(intent));
        }
    }

    private static NotificationMessage toMessage(Intent intent) {
        NotificationMessage m = new NotificationMessage();
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        m.notificationExtras = extras == null ? "{}" : extras;
        m.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        m.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        m.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        m.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        return m;
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
