/*
 * Runs a social login through the Umeng share SDK and passes the resulting profile to a Handler.
 * startOauth asks the SDK to authorize a platform. On success, authListener requests that
 * platform's user info, and infoListener turns the returned map into a JSON profile whose layout
 * depends on loginType, then posts it to the handler as a Message. removeOauth revokes the
 * authorization and only shows a toast with the outcome. The SDK calls and all toasts use the same
 * activity field.
 */
package com.ralmelor.elves.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthHelper {

    private Activity activity;
    /**
     * Selects both the JSON layout and Message.what in infoListener: 2, 1 and 3 produce profiles
     * with driver_id 1, 2 and 3 respectively, and any other value builds and sends nothing.
     */
    private int loginType;
    /**
     * Receives one Message per successful info fetch, delivered on the thread of the handler's
     * Looper.
     */
    private Handler handler;

    public OauthHelper(Activity activity, int loginType, Handler handler) {
        this.activity = activity;
        this.loginType = loginType;
        this.handler = handler;
    }

    /**
     * Only starts authorization; the profile arrives later and asynchronously, first through
     * authListener and then through infoListener.
     */
    public void startOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, authListener);
    }

    public void removeOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, deleteListener);
    }

    /**
     * Field initializers run before the constructor body, so the listeners already exist when
     * startOauth or removeOauth pass one to the SDK.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone yields no profile, so a second SDK request fetches the user info
            // and hands its map to infoListener; only the key names of the authorization data are
            // printed.
            UMShareAPI.get(activity).getPlatformInfo(activity, platform, infoListener);
            System.out.println("mapData---" + data.keySet());
            Logger.warnTagged("----------" + CommonUtils.getShareName(platform.toString()), "授权成功!-----");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failures end here with a toast, and the handler gets no message, so a
            // caller waiting on the handler hears nothing.
            ToastUtils.showToast(activity, CommonUtils.getShareName(platform.toString()) + "授权失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(activity, CommonUtils.getShareName(platform.toString()) + "登陆取消了");
        }
    };
    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            String str = "";

            // 只记录字段名，不记录令牌等取值
            for (String key : map.keySet()) {
                str += key + "\n";
            }
            Logger.infoTagged("platform===", platform.toString());
            Logger.infoTagged("aaaaa1", str);
            try {
                // Every branch fills the same profile layout and differs only in which map keys
                // feed open_id, union_id, email and auth; loginType 2 uses openid for both open_id
                // and auth.
                if (loginType == 2) {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("driver_id",1);
                    jsonObject.put("driver_name","oauth_qq");
                    jsonObject.put("open_id", map.get("openid"));
                    jsonObject.put("union_id", map.get("unionid"));
                    jsonObject.put("nick_name", map.get("name"));
                    jsonObject.put("email", map.get("msg"));
                    // The gender text maps to a code: "女" gives 2, "男" gives 1 and any other text
                    // gives 0, so a map with gender "男" puts "gender":1 in the JSON.
                    if (map.get("gender").equals("女")){
                        jsonObject.put("gender",2);
                    }else if (map.get("gender").equals("男")){
                        jsonObject.put("gender",1);
                    }else {
                        jsonObject.put("gender",0);
                    }
                    jsonObject.put("province", map.get("province"));
                    jsonObject.put("city", map.get("city"));
                    jsonObject.put("avatar_url", map.get("iconurl"));
                    jsonObject.put("auth",map.get("openid"));

                    String json = jsonObject.toString();
                    // Message.what mirrors loginType so the handler can tell the login types
                    // apart; the bundle carries the built JSON under "jsonStr" and the raw map's
                    // toString under "json".
                    Message msg=Message.obtain();
                    msg.what=2;
                    Bundle bdl=new Bundle();
                    bdl.putString("jsonStr",json);
                    bdl.putString("json",map.toString());
                    msg.setData(bdl);
                    handler.sendMessage(msg);
                } else if (loginType == 1) {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("driver_id",2);
                    jsonObject.put("driver_name","oauth_wechat");
                    jsonObject.put("open_id", map.get("openid"));
                    jsonObject.put("union_id", map.get("unionid"));
                    jsonObject.put("nick_name", map.get("name"));
                    jsonObject.put("email", "");
                    if (map.get("gender").equals("女")){
                        jsonObject.put("gender",2);
                    }else if (map.get("gender").equals("男")){
                        jsonObject.put("gender",1);
                    }else {
                        jsonObject.put("gender",0);
                    }
                    jsonObject.put("province", map.get("province"));
                    jsonObject.put("city", map.get("city"));
                    jsonObject.put("avatar_url", map.get("iconurl").toString());
                    Logger.infoTagged("iconurl====",map.get("iconurl"));

                    jsonObject.put("auth",map.get("unionid"));

                    String json = jsonObject.toString();
                    Message msg=Message.obtain();
                    msg.what=1;
                    Bundle bdl=new Bundle();
                    bdl.putString("jsonStr",json);
                    bdl.putString("json",map.toString());
                    msg.setData(bdl);
                    handler.sendMessage(msg);
                }  else if (loginType == 3) {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("driver_id",3);
                    jsonObject.put("driver_name","oauth_weibo");
                    jsonObject.put("open_id", map.get("id"));
                    jsonObject.put("union_id", "");
                    jsonObject.put("nick_name", map.get("name"));
                    jsonObject.put("email", "");
                    if (map.get("gender").equals("女")){
                        jsonObject.put("gender",2);
                    }else if (map.get("gender").equals("男")){
                        jsonObject.put("gender",1);
                    }else {
                        jsonObject.put("gender",0);
                    }
                    jsonObject.put("province", map.get("province"));
                    jsonObject.put("city", map.get("city"));
                    jsonObject.put("avatar_url", map.get("iconurl"));

                    jsonObject.put("auth",map.get("uid"));

                    String json = jsonObject.toString();
                    Message msg=Message.obtain();
                    msg.what=3;
                    Bundle bdl=new Bundle();
                    bdl.putString("jsonStr",json);
                    bdl.putString("json",map.toString());
                    msg.setData(bdl);
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A JSON error drops the whole profile: the stack trace is printed and no message
                // reaches the handler.
                e.printStackTrace();
            }
        }

        // Errors and cancels while fetching info are ignored, so neither a toast nor a handler
        // message follows.
        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {

        }
    };
    /**
     * Handles removeOauth outcomes; success, error and cancel each only show a toast naming the
     * platform.
     */
    private UMAuthListener deleteListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            ToastUtils.showToast(activity,"操作"+CommonUtils.getShareName(platform.toString())+"成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            ToastUtils.showToast(activity,"操作"+CommonUtils.getShareName(platform.toString())+"失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            ToastUtils.showToast(activity,"操作"+CommonUtils.getShareName(platform.toString())+"操作取消！");
        }
    };
}
