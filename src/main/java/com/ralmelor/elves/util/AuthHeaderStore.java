/*
 * Keeps the login token under one header name: save writes the value through PrefsUtil.putToken,
 * and removeKey blanks it only when the name matches the key, ignoring case. Every factory builds
 * a new instance, but all of them share the single token in PrefsUtil, so it makes no difference
 * which instance is used.
 */
package com.ralmelor.elves.util;

import android.content.Context;

/**
 * 登录会话头：服务器在登录应答的 Authorization 头里下发令牌，存入 PrefsUtil 的 token，
 * 之后每个请求带回（HttpRequestBuilder、WebViewAct）。头名不区分大小写
 */
public class AuthHeaderStore {

    public static final String DEFAULT_KEY = "Authorization";

    private final Context context;
    private final String key;

    private AuthHeaderStore(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public static AuthHeaderStore create(Context context, String key) {
        return new AuthHeaderStore(context, key);
    }

    public static AuthHeaderStore getInstance(Context context, String key) {
        return create(context, key);
    }

    public static AuthHeaderStore getInstance(Context context) {
        return create(context, DEFAULT_KEY);
    }

    public String getKey() {
        return key;
    }

    public void save(String value) {
        PrefsUtil.putToken(context, value);
    }

    public void removeKey(String name) {
        if (key.equalsIgnoreCase(name)) {
            PrefsUtil.putToken(context, "");
        }
    }
}
