// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
// No platform client (WeChat, QQ, Weibo...) exists here, so by default every platform answers as
// "not installed": isInstall is false, doOauthVerify / getPlatformInfo call onError, and
// ShareAction.share() calls onError. Only a test may sign a platform in, with
//     UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, profile);   // null clears it
// after which that platform counts as installed, doOauthVerify / getPlatformInfo call onComplete
// with a copy of the profile map, and shares to it succeed (onResult). OauthHelper reads the keys
// openid, unionid, name, gender ("男"/"女"/other, must be present), province, city, iconurl (must
// be present), and uid / id for Weibo.
// All listeners are called at once, on the calling thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> identities =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook (not in the real SDK): sign a platform in with this profile, or out with null. */
    public static synchronized void setTestIdentity(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            identities.remove(platform);
        } else {
            identities.put(platform, new HashMap<String, String>(profile));
        }
    }

    static synchronized Map<String, String> identity(SHARE_MEDIA platform) {
        Map<String, String> p = platform == null ? null : identities.get(platform);
        return p == null ? null : new HashMap<String, String>(p);
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("2008 没有安装应用: the " + platform + " client is not installed");
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return identity(platform) != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Forgetting a local authorisation needs no client, so it always completes (empty map). */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    /** Results of a platform client's screens; there are none here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> profile = identity(platform);
        if (profile != null) {
            listener.onComplete(platform, action, profile);
        } else {
            listener.onError(platform, action, notInstalled(platform));
        }
    }
}
