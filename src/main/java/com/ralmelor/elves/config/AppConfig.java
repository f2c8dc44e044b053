/*
 * Keeps app-wide constants and mutable static state that screens share by reading and writing the
 * fields directly.
 */
package com.ralmelor.elves.config;

import com.ralmelor.elves.api.ApiUrls;

/**
 * 全局配置与运行时状态：定位结果、余额、协议页地址
 */
public class AppConfig {

    public static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static final String USER_PROTOCOL_URL = ApiUrls.BASE_URL + "page/agreement";
    public static final String PRIVACY_POLICY_URL = ApiUrls.BASE_URL + "page/privacy";
    public static final String ALL_CATEGORY_ICON = ApiUrls.BASE_URL + "files/all_category.png";

    public static String defaultMoney = "0.00";
    /**
     * money starts as the same string as defaultMoney, so a reset can simply assign defaultMoney
     * back.
     */
    public static String money = defaultMoney;

    public static boolean locationGranted = false;
    public static String city = "";
    public static String currentCity = "";
    public static String latitude = "";
    /**
     * latitude and longitude are strings, so any distance math needs a parse first.
     */
    public static String longitude = "";
}
