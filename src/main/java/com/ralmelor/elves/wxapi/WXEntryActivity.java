/*
 * Relies entirely on its base class to handle WeChat callback intents.
 */
package com.ralmelor.elves.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
