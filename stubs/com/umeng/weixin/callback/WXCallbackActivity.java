// Stand-in for the Umeng social share SDK 6.x WeChat callback (com.umeng.weixin): only the members this app calls.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** The screen WeChat returns to. With no WeChat here there is nothing to hand on, so it just closes. */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
