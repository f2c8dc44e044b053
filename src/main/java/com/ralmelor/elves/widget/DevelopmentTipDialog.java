/*
 * A cancelable notice dialog whose only button closes it.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralmelor.elves.R;

public class DevelopmentTipDialog extends Dialog {



    public DevelopmentTipDialog(Context context, int widthPixels) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_kaifa_tishi);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        LinearLayout llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        // The panel is sized from the passed width: with 1080 pixels it becomes 864 wide and 648
        // tall.
        llDialog.setLayoutParams(new FrameLayout.LayoutParams(widthPixels * 4 / 5, widthPixels * 3 / 5));
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
