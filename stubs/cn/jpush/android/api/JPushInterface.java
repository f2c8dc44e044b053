// Stand-in for the JPush SDK (cn.jpush.android): only the members this app calls.
// There is no push service here: nothing registers with a server and no push ever arrives by
// itself. Calls are recorded (isInitialized / getRecordedAlias / getRecordedTags, for tests), and
// a TagAliasCallback is answered at once with code 0 and the recorded values. A test delivers a
// push by sending an intent to a JPushMessageReceiver (see that class): action
// ACTION_NOTIFICATION_OPENED (a tapped notification) or ACTION_NOTIFICATION_RECEIVED, with the
// notification's extras JSON in EXTRA_EXTRA.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** String extra: the notification's extras as JSON text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** int extra. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean initialized;
    private static boolean debugMode;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Empty: with no push server there is never a registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = copy(newTags);
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** The sequence number is only used by the real SDK to match its asynchronous answer. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = copy(newTags);
    }

    private static Set<String> copy(Set<String> in) {
        return in == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(in));
    }

    // ---- read-outs for tests (not part of the real SDK) ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getRecordedAlias() {
        return alias;
    }

    public static Set<String> getRecordedTags() {
        return tags;
    }
}
