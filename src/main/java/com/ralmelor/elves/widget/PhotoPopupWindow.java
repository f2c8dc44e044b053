package com.ralmelor.elves.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.photoAct.ImageBucketChooseActivity;

/**
 * Bottom menu for adding a photo: take one with the camera (handed to the listener) or pick from
 * the albums (ImageBucketChooseActivity, with the room left in the grid). It shows itself on creation.
 */
public class PhotoPopupWindow extends PopupWindow {

    public interface OnCameraClickListener {
        void onCameraClick();
    }

    private OnCameraClickListener listener;

    public PhotoPopupWindow(final Activity activity, final View parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.bottom_anim);
        View view = getContentView();
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid holds the screen's images (3 at most) and the add cell it was opened from.
                activity.startActivity(new Intent(activity, ImageBucketChooseActivity.class)
                        .putExtra("can_add_image_size", 4 - ((AdapterView<?>) parent).getCount()));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(OnCameraClickListener listener) {
        this.listener = listener;
    }
}
