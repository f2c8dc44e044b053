/*
 * Static helpers that read and write SharedPreferences in private mode. General values go to the
 * config file. Login-related strings (token, user name, nickname, mobile and draft post content)
 * go to loginInfo. The ToFile methods and clearFile use a file name the caller supplies. Every
 * method opens its file again before use, so calls need no setup and do not depend on order.
 * Writes use commit, which writes to disk before returning, so they block the calling thread.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrefsUtil {

    private static String TAG = "ae";

    /**
     * The file the last call opened: each method opens its own file (config, loginInfo or the
     * fileName it is given) before reading or writing, so config and loginInfo keys stay apart.
     */
    private static SharedPreferences prefs;

    //配置文件xml名称
    private static final String CONFIG_PREFS = "config";

    //验证登录文件xml名称
    private static final String LOGIN_PREFS = "loginInfo";

    //登录token,切换页面需要验证
    private static final String KEY_TOKEN = "token";

    private static final String KEY_USER_NAME = "user_name";

    private static final String KEY_USER_NICK = "user_nick";
    private static final String KEY_LOGIN_MOBILE = "login_input_Mobile";
    private static final String KEY_POST_CONTENT = "post_input_content";

    /**
     * @param context 上下文对象
     * @param key     键名
     * @param obj     存储数据
     */
    public static void putBoolean(Context context, String key, boolean obj) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, obj).commit();
    }

    /**
     * Writes to any named file. Read the value back with getStringFromFile and the same file name,
     * since getStringByKey only looks in config.
     */
    public static void putStringToFile(Context context, String key, String obj, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, obj).commit();
    }

    public static void putLong(Context context, String key, long obj) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, obj).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float obj) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putFloat(key, obj).commit();
    }

    public static void putCity(Context context, String city) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // city, longitude and latitude are stored as strings in config, so clearConfig removes
        // them and leaves the login file untouched.
        prefs.edit().putString("city", city).commit();
    }

    public static void putLongitude(Context context, String longitude) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("longitude", longitude).commit();
    }

    public static void putLatitude(Context context, String latitude) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("latitude", latitude).commit();
    }

    public static String getStringByKey(Context context, String key) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // A missing key returns "", so callers cannot tell an absent value from a stored empty
        // string.
        return prefs.getString(key, "");
    }

    public static String getCity(Context context) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getString("city", "");
    }

    public static String getStringFromFile(Context context, String key, String defValue, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // Reading a key that was stored with another type, such as a string written by putCity
        // read back with getInt, throws ClassCastException instead of returning defValue.
        return prefs.getInt(key, defValue);
    }

    /**
     * @param context  上下文对象
     * @param key      键名
     * @param defValue 默认值
     * @return long
     */
    public static long getLong(Context context, String key, long defValue) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    /**
     * @param context  上下文对象
     * @param key      键名
     * @param defValue 默认值
     * @return float
     */
    public static float getFloat(Context context, String key, float defValue) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    /**
     * 获取配置文件的布尔值
     *
     * @param context  上下文对象
     * @param key      键名
     * @param defValue 默认值
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 保存一个字符串集合
     */
    public static void putStringList(Context context, String key, List<String> list) {
        Set<String> stringSet = null;
        // A null or empty list leaves stringSet null. Passing null to putStringSet removes the
        // key, so an empty list reads back as null.
        if (list != null && list.size() > 0) {
            // A HashSet drops duplicates and order: ["b","a","b"] is stored as two values and may
            // read back as ["a","b"].
            stringSet = new HashSet<>();
            for (String item : list) {
                stringSet.add(item);
            }
        }
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putStringSet(key, stringSet).commit();
    }

    public static List<String> getStringList(Context context, String key) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        List<String> list = new ArrayList<>();
        try {
            // For a missing key this is null. The loop then throws NullPointerException, the catch
            // prints it, and the empty list makes the method return null.
            Set<String> strings = prefs.getStringSet(key, null);
            for (String item : strings) {
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null instead of an empty list, so callers must check for null.
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * 存储用户登录Token
     *
     * @param context 上下文对象
     * @param token   用户Token
     */
    public static void putToken(Context context, String token) {
        // The token and user fields live in loginInfo, so clearConfig leaves them.
        // clearFile(context, "loginInfo") removes all of them at once.
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        // Returns "" when no token has been stored in loginInfo.
        return prefs.getString(KEY_TOKEN, "");
    }

    /**
     * 存储用户登录用户名
     */
    public static void putUserName(Context context, String username) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_USER_NAME, username).commit();
    }

    public static String getUserName(Context context) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_USER_NAME, "");
    }

    /**
     * 存储用户发表内容
     */
    public static void putPostContent(Context context, String content) {
        // The draft post content is kept in loginInfo with the login fields, so clearing that file
        // also discards it.
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_POST_CONTENT, content).commit();
    }

    public static String getPostContent(Context context) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_POST_CONTENT, "");
    }

    /**
     * 存储用户昵称
     */
    public static void putUserNick(Context context, String nick) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_USER_NICK, nick).commit();
    }

    public static String getUserNick(Context context) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_USER_NICK, "");
    }

    public static void putLoginMobile(Context context, String mobile) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LOGIN_MOBILE, mobile).commit();
    }

    public static String getLoginMobile(Context context) {
        prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LOGIN_MOBILE, "");
    }

    /**
     * 清空某一文件的所有数据
     */
    public static void clearFile(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Removes every key in that file, whichever method wrote it.
        prefs.edit().clear().commit();
    }

    /**
     * 清空配置信息
     */
    public static void clearConfig(Context context) {
        prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // Wipes only config values such as city, booleans and string lists; the token and other
        // loginInfo fields remain.
        prefs.edit().clear().commit();
    }

}
