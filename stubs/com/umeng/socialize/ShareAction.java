// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
// open() shows the share board as a plain list dialog (title and cancel text from the
// ShareBoardConfig): the display-list platforms, then the custom buttons. Tapping an entry calls
// the ShareboardclickCallback with its SnsPlatform (for a custom button mKeyword is the keyword
// given to addButton, mShowWord the string resource named by the show word, or the show word
// itself, and the SHARE_MEDIA is null); with no callback a platform tap shares directly.
// share() reports through the UMShareListener at once: onStart, then onResult if a test signed
// the platform in (UMShareAPI.setTestIdentity), otherwise onError "not installed".
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private final List<SnsPlatform> buttons = new ArrayList<SnsPlatform>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private BaseMediaObject media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        for (SHARE_MEDIA m : list) {
            displayList.add(m);
        }
        return this;
    }

    /** Adds a custom board button; a second button with the same keyword replaces the first. */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform p = new SnsPlatform();
        int id = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
        p.mShowWord = id != 0 ? activity.getString(id) : showword;
        p.mKeyword = keyword;
        p.mIcon = icon;
        p.mGrayIcon = grayicon;
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).mKeyword.equals(keyword)) {
                buttons.set(i, p);
                return this;
            }
        }
        buttons.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        if (callback == null || platform == null) {
            return;
        }
        callback.onStart(platform);
        if (UMShareAPI.identity(platform) != null) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, UMShareAPI.notInstalled(platform));
        }
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> entries = new ArrayList<SnsPlatform>();
        for (SHARE_MEDIA m : displayList) {
            entries.add(m.toSnsPlatform());
        }
        entries.addAll(buttons);
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        String title = config == null ? null : config.getTitleText();
        String cancel = config == null ? null : config.getCancelButtonText();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBoardClick(entries.get(which));
                    }
                })
                .setNegativeButton(cancel == null ? "取消" : cancel, null)
                .show();
    }

    private void onBoardClick(SnsPlatform entry) {
        if (boardListener != null) {
            boardListener.onclick(entry, entry.mPlatform);
        } else if (entry.mPlatform != null) {
            setPlatform(entry.mPlatform).share();
        }
    }
}
