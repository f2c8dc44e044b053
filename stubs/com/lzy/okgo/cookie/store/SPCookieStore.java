// Stand-in for OkGo 3's SPCookieStore: cookies kept per host in SharedPreferences, as Set-Cookie text.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        // Cookies are kept here as a string set of Set-Cookie text under the host key, a layout
        // unlike OkGo's store, which keeps each cookie serialized.
        Set<String> kept = new HashSet<>(prefs.getStringSet(url.host(), new HashSet<String>()));
        for (Cookie c : cookies) {
            for (String s : new ArrayList<>(kept)) {
                if (s.startsWith(c.name() + "=")) kept.remove(s);
            }
            kept.add(c.toString());
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis()) out.add(c);
        }
        return out;
    }
}
