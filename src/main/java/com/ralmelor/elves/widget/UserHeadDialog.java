/*
 * Lets the user pick an avatar source in a small dialog and reports the choice through an
 * OnToggleCallback. The photo row calls onOpen and the camera row calls onClose. Either tap
 * highlights its row and then dismisses the dialog.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnToggleCallback;

public class UserHeadDialog  extends Dialog{

    private OnToggleCallback pickerListener;

    public UserHeadDialog(Context context, int width) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_upate_user_head);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        LinearLayout dialog_ll = (LinearLayout) findViewById(R.id.ll_back);
        // The size comes from the given width with integer arithmetic: a width of 1080 gives 720
        // wide and 2700/5 = 540 high.
        dialog_ll.setLayoutParams(new FrameLayout.LayoutParams(width * 2 / 3,
                (width * 5 / 2) / 5));
        final LinearLayout photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        final LinearLayout cameraLayout = (LinearLayout) findViewById(R.id.ll_camera);
        TextView titleTextView = (TextView) findViewById(R.id.dialog_title_tv);
        titleTextView.setText("选择头像");
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row turns grey and the other turns white, and the listener runs
                // before dismiss.
                photoLayout.setBackgroundColor(Color.parseColor("#ffeaeaea"));
                cameraLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                if (pickerListener!=null){
                    pickerListener.onOpen();
                }
                dismiss();
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                cameraLayout.setBackgroundColor(Color.parseColor("#ffeaeaea"));
                if (pickerListener!=null){
                    pickerListener.onClose();
                }
                dismiss();
            }
        });
    }

    /**
     * Can be set after construction, because the click handlers read the field when a row is
     * tapped.
     */
    public void setPickerListener(OnToggleCallback listener){
        this.pickerListener=listener;
    }
}
