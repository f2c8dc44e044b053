// Stand-in for the JPush SDK (cn.jpush.android): only the members this app calls.
package cn.jpush.android.api;

import java.io.Serializable;

/** One notification as handed to JPushMessageReceiver callbacks. */
public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The extras the sender attached, as JSON text ("{}" when none). */
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", notificationTitle=" + notificationTitle + ", notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras + "}";
    }
}
