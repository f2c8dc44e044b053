/*
 * Keeps the signed-in user's profile as string entries in the private SharedPreferences file
 * elves. saveUser copies fields from a server JSON object through putIfNotEmpty. Reads go through
 * getString and return "" by default, and login state depends on whether the id entry is
 * non-empty. clearUserFields blanks the profile entries, clearField blanks one entry and clearAll
 * empties the whole file. Each write method here commits synchronously on the calling thread.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

public class UserPrefs {
    /**
     * Changing this name points every method at a different file that starts out empty.
     */
    private static final String PREFS_NAME = "elves";

    /**
     * These constants name SharedPreferences entries; KEY_TOKEN, KEY_PASSWORD, KEY_AUTHENTICATION,
     * KEY_CITY, KEY_CITY_ID, KEY_SH_CITY and KEY_IS_COOPERATE are not written by saveUser.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_SCHOOL_PIN = "school_pin";
    public static final String KEY_ICON = "icon";//头像
    public static final String KEY_NAME = "name";//姓名
    public static final String KEY_NICK_NAME = "nick_name";//昵称
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_AUTHENTICATION = "authentication";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";//电话
    public static final String KEY_CARD_NUM = "card_num";
    public static final String KEY_SCHOOL_ID = "school_id";
    public static final String KEY_SEX = "sex";//性别
    public static final String KEY_TYPE = "type";//用户类型
    public static final String KEY_SPREAD_NUM = "spread_num";// 推广码
    public static final String KEY_SPREAD_URL = "spread_url";//推广链接
    public static final String KEY_STATUS = "status";// 状态
    public static final String KEY_PID = "pid";//上级用户id
    public static final String KEY_P_NAME = "p_name";// 上级昵称
    public static final String KEY_P_MOBILE = "p_mobile";//上级电话
    public static final String KEY_CREATED_AT = "created_at";// 注册时间
    public static final String KEY_UPDATED_AT = "updated_at";// 更新时间
    public static final String KEY_DELETED_AT = "deleted_at";
    public static final String KEY_CITY = "city";//城市
    public static final String KEY_CITY_ID = "cityId";//城市id
    public static final String KEY_INTRODUCTION = "introduction";//创业宣言
    public static final String KEY_SUBSIDIES_LEVEL = "subsidies_level";//代理级别
    public static final String KEY_ADDRESS_NAME = "address_name";//发货联系人
    public static final String KEY_ADDRESS_MOBILE = "address_mobile";//发货联系电话
    public static final String KEY_ADDRESS = "address";//地址
    public static final String KEY_MAJOR_ID = "major_id";
    public static final String KEY_FACULTY_ID = "faculty_id";
    public static final String KEY_CLASS_ID = "class_id";
    /**
     * Uses the same key string as KEY_SCHOOL_ID, so both names read and write a single entry.
     */
    public static final String KEY_SCHOOL_ID_ALT = "school_id";
    public static final String KEY_SH_CITY = "sh_city";//城市
    public static final String KEY_SH_SCHOOL = "sh_school";
    public static final String KEY_MONEY = "money";//钱包
    public static final String KEY_IS_COOPERATE = "is_cooperate";//是否合作商
    public static final String KEY_SCHOOL_IMAGE = "school_image";//学校头像
    public static final String KEY_SUBSIDIES_EXPERIENCE = "subsidies_experience";//经验

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Returns a new Editor on each call; its changes take effect only when the caller commits or
     * applies.
     */
    public static SharedPreferences.Editor edit(Context context){
        return getPrefs(context).edit();
    }



    /**
     * 保存用户信息
     */
    public static void saveUser(Context context, JSONObject json) {
        // Copies fields from json.user. A missing or empty field keeps the stored value instead of
        // clearing it. Each field commits on its own, so this makes many synchronous writes. A
        // JSON null in fields other than headimg and deleted_at comes back from optString as the
        // text "null" and is stored that way.
        if (json != null) {
            try {
                JSONObject userInfo = json.optJSONObject("user");
                if (userInfo != null) {
                    // isLoggedIn and getUserId depend only on this id entry.
                    putIfNotEmpty(context, KEY_ID, userInfo.optString("id"));
                    putIfNotEmpty(context, KEY_SCHOOL_PIN, userInfo.optString("school_pin"));
                    putIfNotEmpty(context, KEY_NAME, userInfo.optString("name"));
                    // Some server field names differ from the keys: nickname is stored under
                    // nick_name, mobile under phoneNumber and headimg under icon.
                    putIfNotEmpty(context, KEY_NICK_NAME, userInfo.optString("nickname"));
                    putIfNotEmpty(context, KEY_PHONE_NUMBER, userInfo.optString("mobile"));
                    putIfNotEmpty(context, KEY_ICON, userInfo.isNull("headimg") ? "" : userInfo.optString("headimg"));
                    putIfNotEmpty(context, KEY_CARD_NUM, userInfo.optString("card_num"));
                    putIfNotEmpty(context, KEY_SCHOOL_ID, userInfo.optString("school_id"));
                    putIfNotEmpty(context, KEY_SEX, userInfo.optString("sex"));
                    putIfNotEmpty(context, KEY_TYPE, userInfo.optString("type"));
                    putIfNotEmpty(context, KEY_SPREAD_NUM, userInfo.optString("spread_num"));
                    putIfNotEmpty(context, KEY_SPREAD_URL, userInfo.optString("spread_url"));
                    putIfNotEmpty(context, KEY_STATUS, userInfo.optString("status"));
                    putIfNotEmpty(context, KEY_PID, userInfo.optString("pid"));
                    putIfNotEmpty(context, KEY_P_NAME, userInfo.optString("p_name"));
                    putIfNotEmpty(context, KEY_P_MOBILE, userInfo.optString("p_mobile"));
                    putIfNotEmpty(context, KEY_CREATED_AT, userInfo.optString("created_at"));
                    putIfNotEmpty(context, KEY_UPDATED_AT, userInfo.optString("updated_at"));
                    putIfNotEmpty(context, KEY_DELETED_AT, userInfo.isNull("deleted_at") ? "" : userInfo.optString("deleted_at"));
                    putIfNotEmpty(context, KEY_INTRODUCTION, userInfo.optString("introduction"));
                    putIfNotEmpty(context, KEY_SUBSIDIES_LEVEL, userInfo.optString("subsidies_level"));
                    putIfNotEmpty(context, KEY_ADDRESS_NAME, userInfo.optString("address_name"));
                    putIfNotEmpty(context, KEY_ADDRESS_MOBILE, userInfo.optString("address_mobile"));
                    putIfNotEmpty(context, KEY_ADDRESS, userInfo.optString("address"));
                    putIfNotEmpty(context, KEY_FACULTY_ID, userInfo.optString("faculty_id"));
                    putIfNotEmpty(context, KEY_MAJOR_ID, userInfo.optString("major_id"));
                    putIfNotEmpty(context, KEY_CLASS_ID, userInfo.optString("class_id"));
                    putIfNotEmpty(context, KEY_SCHOOL_ID_ALT, userInfo.optString("school_id"));
                    putIfNotEmpty(context, KEY_SH_SCHOOL, userInfo.optString("sh_school"));
                    putIfNotEmpty(context, KEY_MONEY, userInfo.optString("money"));
                    putIfNotEmpty(context, KEY_SCHOOL_IMAGE, userInfo.optString("school_image"));
                    // optInt gives 0 for a missing or non-numeric field, and "0" is not empty, so
                    // this entry is overwritten with "0" instead of being kept.
                    putIfNotEmpty(context, KEY_SUBSIDIES_EXPERIENCE, userInfo.optInt("subsidies_experience") + "");
                }
            } catch (Exception e) {
                // Any exception stops the remaining fields, and the ones already written stay
                // committed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空用户信息，保存默认值
     */
    public static void clearUserFields(Context context) {
        // Writes "" instead of removing keys, and reads return "" either way. Only the keys listed
        // here are blanked; city and the other fields not listed keep their values. Use
        // clearAll to wipe the whole file.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ID, "");
        editor.putString(KEY_ICON, "");
        editor.putString(KEY_NAME, "");
        editor.putString(KEY_NICK_NAME, "");
        editor.putString(KEY_TOKEN, "");
        editor.putString(KEY_PASSWORD, "");
        editor.putString(KEY_AUTHENTICATION, "");
        editor.putString(KEY_PHONE_NUMBER, "");
        editor.putString(KEY_CARD_NUM, "");
        editor.putString(KEY_SCHOOL_ID, "");
        editor.putString(KEY_SEX, "");
        editor.putString(KEY_TYPE, "");
        editor.putString(KEY_STATUS, "");
        editor.putString(KEY_PID, "");
        editor.putString(KEY_P_NAME, "");
        editor.putString(KEY_P_MOBILE, "");
        editor.putString(KEY_CREATED_AT, "");
        editor.putString(KEY_UPDATED_AT, "");
        editor.putString(KEY_DELETED_AT, "");
        editor.putString(KEY_SPREAD_NUM, "");
        editor.putString(KEY_SH_SCHOOL, "");
        editor.putString(KEY_SCHOOL_IMAGE, "");
        editor.putString(KEY_IS_COOPERATE, "");
        editor.putString(KEY_SPREAD_URL, "");
        editor.putString(KEY_INTRODUCTION, "");
        editor.putString(KEY_SUBSIDIES_LEVEL, "");
        editor.putString(KEY_ADDRESS_NAME, "");
        editor.putString(KEY_ADDRESS_MOBILE, "");
        editor.putString(KEY_ADDRESS, "");
        editor.putString(KEY_MAJOR_ID, "");
        editor.putString(KEY_FACULTY_ID, "");
        editor.putString(KEY_CLASS_ID, "");
        editor.putString(KEY_MONEY, "");
        editor.putString(KEY_SUBSIDIES_EXPERIENCE, "");
        editor.putString(KEY_SCHOOL_ID, "");
        // A single commit writes all the blanks at once, unlike saveUser's one commit per field.
        editor.commit();
    }


    /**
     * 清空所有信息
     */
    public static void clearAll(Context context) {
        // Removes every entry in the file, including KEY_CITY, KEY_CITY_ID and KEY_SH_CITY, which
        // clearUserFields leaves untouched.
        edit(context).clear().commit();
    }


    /**
     * 是否已登录
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String userId = prefs.getString(KEY_ID, "");
        // After clearUserFields the id is "", so this returns false, just as it does when nothing
        // has ever been saved.
        return !TextUtils.isEmpty(userId);
    }
    public static boolean isTokenSet(Context context) {
        // Reads the token through PrefsUtil, not through KEY_TOKEN in this file.
        return !TextUtils.isEmpty(PrefsUtil.getToken(context));
    }
    /**
     * 写入属性数据
     */
    public static void putIfNotEmpty(Context context, String key, String value) {
        // A null or empty value writes nothing and the old entry stays; use clearField to blank a
        // key.
        SharedPreferences.Editor editor = edit(context);
        if (!TextUtils.isEmpty(value)) {

            editor.putString(key, value);
            editor.commit();
        }
    }
    public static void replaceIfNotEmpty(Context context, String key, String value) {
        SharedPreferences.Editor editor = edit(context);
        if (!TextUtils.isEmpty(value)) {
            // The removal and the put on one Editor take effect together at commit, so the stored
            // result is the same as with putIfNotEmpty.
            editor.remove(key);
            editor.putString(key, value);
            editor.commit();
        }
    }


    /**
     * 读取属性数据
     */
    public static String getString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // Missing keys and blanked keys both read as "", so callers cannot tell them apart.
        return prefs.getString(key, "");
    }

    public static void saveUserInfo(Context context, JSONObject json) {
        saveUser(context, json);
    }

    /**清除属性数据
     */
    public static void clearField(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores "" instead of removing the key; getString returns "" either way.
        editor.putString(key, "");
        editor.commit();
    }
    public static String getUserId(Context context) {
        // With no stored id this returns "0", so the result is never empty; use isLoggedIn to test
        // for a signed-in user.
        String id = getPrefs(context).getString(KEY_ID, "");
        if (TextUtils.isEmpty(id)) {
            return "0";
        }
        return id;
    }
}
