/*
 * Gives the photo popup two callbacks. The camera choice goes through the parent's setListener;
 * the album row (tv_album) calls onAlbumSelected and then closes the popup.
 */
package com.ralmelor.elves.widget;

import android.app.Activity;
import android.view.View;

import com.ralmelor.elves.R;

/**
 * 网页选图时的底部菜单（同 PhotoPopupWindow）：拍照或从相册选择，都交给 ChooserListener；创建时即显示
 */
public class ChooserPopup extends PhotoPopupWindow {

    public interface ChooserListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    public ChooserPopup(Activity activity, View parent) {
        super(activity, parent);
    }

    public void setChooserListener(final ChooserListener listener) {
        setListener(new OnCameraClickListener() {
            @Override
            public void onCameraClick() {
                listener.onCameraSelected();
            }
        });
        getContentView().findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlbumSelected();
                // Dismissed after the callback, so the listener runs while the popup is still
                // showing.
                dismiss();
            }
        });
    }
}
