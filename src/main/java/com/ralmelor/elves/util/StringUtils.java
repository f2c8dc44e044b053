/*
 * Static string helpers shared across the app, some of them chained: getCityIdByName parses the
 * text that readAssetFile returns, DateUtil.getTodayWeek relies on toWeekDay, and saveAuthHeader
 * feeds AuthHeaderStore.save.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.ralmelor.elves.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * A 1, then a second digit from 3 to 9, then nine more digits: exactly 11 digits, with no
     * spaces and no +86 prefix.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, this counts whitespace-only text such as "  " as blank.
        return s == null || s.trim().isEmpty();
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static String join(List<String> list, char separator) {
        return TextUtils.join(String.valueOf(separator), list);
    }

    /**
     * 逗号分隔的字符串拆成列表，忽略空项
     */
    public static List<String> splitToList(String s) {
        List<String> list = new ArrayList<>();
        if (!isEmpty(s)) {
            // Parts are trimmed and blank ones dropped, so " a, ,b" gives [a, b].
            for (String part : s.split(",")) {
                if (!isBlank(part)) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /**
     * "1" 到 "7" 转成 "周一" 到 "周日"，其他原样返回
     */
    public static String toWeekDay(String day) {
        try {
            // A null, non-numeric or out-of-range input throws inside the try and is returned
            // unchanged: "3" gives 周三, and "8" gives 8.
            return WEEK_NAMES[Integer.parseInt(day.trim()) - 1];
        } catch (RuntimeException e) {
            return day;
        }
    }

    public static String joinAddress(String city, String district) {
        return (city == null ? "" : city) + (district == null ? "" : district);
    }

    public static String readAssetFile(Context context, String name) {
        // try-with-resources closes the stream on both paths, and the bytes are decoded as UTF-8
        // only after the whole file has been read.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.warnTagged("读取assets失败", name);
            // A missing asset yields "", which makes getCityIdByName's JSON parse fail, so it also
            // returns "".
            return "";
        }
    }

    /**
     * 在 assets/city.json 中按城市名查城市 id，找不到时返回 ""
     */
    public static String getCityIdByName(Context context, String name) {
        try {
            // The whole file is read and parsed on every call, and the first entry whose
            // region_name equals name wins.
            JSONArray cities = new JSONArray(readAssetFile(context, "city.json"));
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (TextUtils.equals(name, city.optString("region_name"))) {
                    return city.optString("region_id");
                }
            }
        } catch (Exception e) {
            Logger.warnTagged("城市列表解析失败", String.valueOf(e));
        }
        return "";
    }

    /**
     * 帖子“更多”菜单的选项
     */
    public static String[] getMoreItems(Context context) {
        return context.getResources().getStringArray(R.array.post_more_items);
    }

    /**
     * 登录应答头里的令牌交给 store 保存
     */
    public static void saveAuthHeader(AuthHeaderStore store, Context context, Response<String> response) {
        // The header name comes from the store; a missing or empty header leaves the saved token
        // untouched instead of clearing it.
        String value = response.headers() == null ? null : response.headers().get(store.getKey());
        if (!isEmpty(value)) {
            store.save(value);
        }
    }
}
