// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize;

/** App keys per platform; the stand-in only keeps them. */
public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}
