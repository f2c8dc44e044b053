/*
 * Opens the Umeng share board for one Activity and carries out the action the user picks. Callers
 * chain setters on the instance from getInstance and then call show, which builds a fresh
 * ShareAction with a board config and attaches boardClickListener. A tap on the copy button puts
 * url on the clipboard, and the collect button calls collectListener. SMS, email and "more" share
 * an image plus text, while other platforms share a web card built from title, content, url and
 * imageUrl. Share outcomes pass through createCallbackListener, which records a platform code,
 * shows a toast and reports success or failure to shareListener.
 */
package com.ralmelor.elves.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnCheckedListener;
import com.ralmelor.elves.listener.OnCompleteListener;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Builds and opens the share board and routes each tap to copy, collect or a platform share. One
 * instance serves the Activity it was last asked for.
 */
public class ShareHelper {
    /**
     * Holds the helper made last; getInstance replaces it whenever a different Activity asks.
     */
    private static ShareHelper instance;
    private Activity activity;
    /**
     * Initial title, which setTitle also restores when given an empty value.
     */
    private String title="兰州小精灵";
    private String boardTitle="选择分享平台";
    private String content;//分享的内容
    private String imageUrl=null;//分享的图片
    private String url;//分享点击跳转的地址
    private String source;//用来区分是从web还是APP调起得分享
    /**
     * Chooses between the full board and the reduced board in show, and keeps its last value for
     * later shares from the same instance.
     */
    private boolean fullBoard=true;
    /**
     * Written by recordPlatform after each share result: "1" to "8" for the listed platforms and
     * "99" for any other.
     */
    private String platformCode;//用来记录分享平台

    private UMShareAPI shareApi;
    private ShareAction shareAction;

    /**
     * Called when the collect button is tapped; with no listener set, the tap does nothing.
     */
    private OnCompleteListener collectListener;
    /**
     * Told true after a successful share and false after a failure or cancel; EMAIL and SMS
     * results skip it, while their cancels still report false.
     */
    private OnCheckedListener shareListener;

    /**
     * Private so that instances come only from getInstance; both SDK handles are bound to the
     * given Activity.
     */
    private ShareHelper(Activity activity) {
        this.activity = activity;
        if (shareAction==null){
            shareAction=new ShareAction(activity);
        }
        if (shareApi==null){
            shareApi=UMShareAPI.get(activity);
        }

    }

    /**
     * A call from another Activity than the last one creates a new instance for that Activity, with
     * its own ShareAction. Fields set for one share carry over to the next from the same Activity
     * until set again.
     */
    public static ShareHelper getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ShareHelper(activity);
        }
        return instance;
    }

    public ShareHelper setTitle(String title) {
        // An empty title falls back to the default, so the web card and the text share never carry
        // an empty title.
        if (StringUtils.isEmpty(title)){
            this.title="兰州小精灵";
        }else {
            this.title = title;
        }
        return this;
    }

    public ShareHelper setBoardTitle(String boardTitle) {
        // The fallback here, "分享", differs from the field's initial value, so a call with an empty
        // value changes the board title shown.
        if (StringUtils.isEmpty(boardTitle)){
            this.boardTitle="分享";
        }else {
            this.boardTitle = boardTitle;
        }
        return this;
    }

    public ShareHelper setContent(String content) {
        // content starts as null and only takes the default text once setContent is called with an
        // empty value.
        if (StringUtils.isEmpty(content)){
            this.content="我的分享，感谢参与";
        }else {
            this.content = content;
        }
        return this;
    }

    public ShareHelper setImageUrl(String imageUrl) {
        // A null or empty value makes buildMedia use the bundled share logo and buildImage use the
        // launcher icon as the thumbnail.
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareHelper setUrl(String url) {
        // Copied to the clipboard, used as the web card's link, appended after the title for text
        // shares and handed to the result listener.
        this.url = url;
        return this;
    }

    /**
     * Handed, together with url, to the result listener of each share.
     */
    public ShareHelper setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * 是否显示全部分享项
     * @param fullBoard true 全部展示 false 仅显示微信好友
     */
    public ShareHelper setFullBoard(boolean fullBoard) {
        this.fullBoard = fullBoard;
        return this;
    }

    public ShareHelper setCollectListener(OnCompleteListener listener) {
        this.collectListener = listener;
        return this;
    }

    public ShareHelper setShareListener(OnCheckedListener listener) {
        this.shareListener = listener;
        return this;
    }

    public ShareHelper show(){
        // A new ShareAction each time, as addButton adds to the buttons of the board shown before.
        shareAction = new ShareAction(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        // Sets the board's look: no item background shape, the board title, the background colour,
        // and the cancel button's text and colour.
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleText(boardTitle);
        config.setShareboardBackgroundColor(UiHelper.getColor(R.color.qian_hui));
        config.setCancelButtonText("取消分享");
        config.setCancelButtonTextColor(UiHelper.getColor(R.color.black_text));
        // The full board lists five platforms plus the collect and copy buttons; the reduced board
        // shows only WEIXIN and copy, so collectListener can fire only from the full board.
        if (fullBoard) {
            shareAction.setDisplayList(
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA)
                    .addButton("UM_socialize_collection", "UM_socialize_collection", "icon_collect", "icon_collect")
                    .addButton("UM_socialize_copyUrl", "UM_socialize_copyUrl", "umeng_copyurl", "umeng_copyurl")
                    .setShareboardclickCallback(boardClickListener)
                    .open(config);
        }else {
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN)
                    .addButton("UM_socialize_copyUrl", "UM_socialize_copyUrl", "umeng_copyurl", "umeng_copyurl")
                    .setShareboardclickCallback(boardClickListener)
                    .open(config);
        }
        return this;
    }

    /**
     * Custom buttons are checked first so that they never reach the platform branches below.
     */
    private ShareBoardlistener boardClickListener=new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
            // A custom button is matched either by the keyword given to addButton or by its
            // displayed label.
            if (platform.mKeyword.equals("UM_socialize_copyUrl") || platform.mShowWord.equals("复制链接")) {
                copyToClipboard(url);
            } else if (platform.mKeyword.equals("UM_socialize_collection") || platform.mShowWord.equals("收藏")) {
                if (collectListener != null) {
                    collectListener.onComplete();
                }
            } else if (share_media == SHARE_MEDIA.SMS || share_media == SHARE_MEDIA.EMAIL || share_media == SHARE_MEDIA.MORE) {
                //短信、邮件等分享图片和带链接的文本
                new ShareAction(activity)
                        .withMedia(buildImage(imageUrl))
                        .withText(title + "\n" + url)
                        .setPlatform(share_media)
                        .setCallback(createCallbackListener(url, source))
                        .share();
            } else if (share_media == SHARE_MEDIA.SINA) {
                // SINA shares the web card without the install check that the next branch makes;
                // each share uses its own new ShareAction and callback.
                UMWeb media = buildMedia();
                new ShareAction(activity).withMedia(media)//选中平台和分享内容,
                        .setPlatform(share_media)
                        .setCallback(createCallbackListener(url, source))
                        .share();
            } else if (shareApi.isInstall(activity, share_media)) {
                UMWeb media = buildMedia();//Media {title + content+url}
                new ShareAction(activity).withMedia(media)//选中平台和分享内容,
                        .setPlatform(share_media)
                        .setCallback(createCallbackListener(url, source))
                        .share();
            } else {
                showInstallHint(share_media);
            }
        }
    };

    /**
     * Replaces the clipboard contents with the given text through the text-only clipboard API,
     * then shows the confirmation toast.
     */
    private void copyToClipboard(String text) {
        //noinspection deprecation
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text);
        ToastUtils.showCustomToast("复制成功,可以发给朋友们了");
    }

    /**
     * The card links to url and carries title and content; its thumbnail comes from imageUrl, or
     * from the bundled logo when imageUrl is empty.
     */
    @NonNull
    private UMWeb buildMedia() {
        UMWeb media;
        media = new UMWeb(url);
        media.setTitle(title);
        media.setDescription(content);
        if (StringUtils.isEmpty(imageUrl)) {
            media.setThumb(new UMImage(activity, R.mipmap.icon_share_logo));
        } else {
            media.setThumb(new UMImage(activity, imageUrl));
        }
        return media;
    }

    /**
     * The image itself comes from the given url; the thumbnail is the same url, or the launcher
     * icon when url is empty.
     */
    @NonNull
    private UMImage buildImage(String url) {
        UMImage image;
        image = new UMImage(activity, url);
        if (StringUtils.isEmpty(url)) {
            image.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        }else {
            image.setThumb(new UMImage(activity, url));
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    /**
     * Maps the platform's display name to an install hint; a null platform, an empty name or a
     * name not listed shows nothing, and the three names 微信, 微信朋友圈 and 微信收藏 share one hint.
     */
    private void showInstallHint(SHARE_MEDIA share_media) {
        if (share_media != null) {
            String name = CommonUtils.getShareName(share_media.toString());
            if (name == null || name.equals("")) {
                return;
            } else if (TextUtils.equals("微信", name) || TextUtils.equals("微信朋友圈", name) || TextUtils.equals("微信收藏", name)) {
                ToastUtils.showToast(activity, "请先安装微信或者更新到最新版本");
            } else if (TextUtils.equals("QQ", name) || TextUtils.equals("QQ空间", name)) {
                ToastUtils.showToast(activity, "请先安装腾讯QQ或者更新到最新版本");
            } else if (TextUtils.equals("新浪微博", name)) {
                ToastUtils.showToast(activity, "请先安装新浪微博或者更新到最新版本");
            } else if (TextUtils.equals("邮箱", name)) {
                ToastUtils.showToast(activity, "请先确定手机带有邮箱功能");
            }
        }
    }

    /**
     * Reports like createCallbackListener but never notifies shareListener.
     */
    private UMShareListener createShareListener(final String url, final String source) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                recordPlatform(share_media, 0, url, source);
                if (share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.SMS) {
                    ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享成功了");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                recordPlatform(share_media, 1, url, source);
                if (share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.SMS) {
                    ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享失败了");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享取消了");
            }
        };
    }

    /**
     * url and source are captured when the share starts, so setter calls made before the result
     * arrives do not change what is recorded; shareListener, by contrast, is read when the result
     * arrives.
     */
    private UMShareListener createCallbackListener(final String url, final String source) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Every platform is recorded with flag 0 on success; only the toast and
                // shareListener are skipped for EMAIL and SMS.
                recordPlatform(share_media, 0, url, source);
                if (share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.SMS) {
                    ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享成功了");
                    if (shareListener!=null){
                        shareListener.onChecked(true);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // flag 1 marks a failure and goes through the same EMAIL and SMS exception as
                // success.
                recordPlatform(share_media, 1, url, source);
                if (share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.SMS) {
                    ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享失败了");
                    if (shareListener!=null){
                        shareListener.onChecked(false);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Cancel has no EMAIL or SMS exception: it always shows the toast and reports
                // false.
                ToastUtils.showCustomToast(CommonUtils.getShareName(share_media.toString()) + "分享取消了");
                if (shareListener!=null){
                    shareListener.onChecked(false);
                }
            }
        };
    }

    /**
     * Maps the enum name to a fixed code; for example WEIXIN_CIRCLE gives "4", and MORE, which is
     * not listed, gives "99".
     */
    private void recordPlatform(SHARE_MEDIA share_media, int flag, String url, String source) {
        if (share_media.name().equals("QQ"))
            platformCode = "1";
        else if (share_media.name().equals("QZONE"))
            platformCode = "2";
        else if (share_media.name().equals("WEIXIN"))
            platformCode = "3";
        else if (share_media.name().equals("WEIXIN_CIRCLE"))
            platformCode = "4";
        else if (share_media.name().equals("SINA"))
            platformCode = "5";
        else if (share_media.name().equals("SMS"))
            platformCode = "6";
        else if (share_media.name().equals("EMAIL"))
            platformCode = "7";
        else if (share_media.name().equals("WEIXIN_FAVORITE"))
            platformCode = "8";
        else
            platformCode = "99";
        "web".equals(source);
        "app".equals(source);
    }

}
