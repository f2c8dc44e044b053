// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/** Share / login platforms. toString() is the constant name (e.g. "WEIXIN"). */
public enum SHARE_MEDIA {
    WEIXIN("wxsession", "微信"),
    WEIXIN_CIRCLE("wxtimeline", "微信朋友圈"),
    WEIXIN_FAVORITE("wxfavorite", "微信收藏"),
    QQ("qq", "QQ"),
    QZONE("qzone", "QQ空间"),
    SINA("sina", "新浪微博"),
    SMS("sms", "短信"),
    EMAIL("email", "邮件"),
    MORE("more", "更多");

    private final String keyword;
    private final String showWord;

    SHARE_MEDIA(String keyword, String showWord) {
        this.keyword = keyword;
        this.showWord = showWord;
    }

    /** The share-board entry for this platform. */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform p = new SnsPlatform();
        p.mKeyword = keyword;
        p.mShowWord = showWord;
        p.mPlatform = this;
        return p;
    }
}
