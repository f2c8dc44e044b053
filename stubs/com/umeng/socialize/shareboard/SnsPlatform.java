// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** One entry on the share board: a platform, or a custom button (then mPlatform is null). */
public class SnsPlatform {

    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
