/*
 * Builds a nickname input dialog sized to two thirds of the given width. Confirm passes the
 * trimmed text to onConfirm, or shows a toast when that text is empty.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

/**
 * Asks for a new nickname; callers act in onConfirm.
 */
public class EditNickDialog extends Dialog {

    public EditNickDialog(final Context context, String title, int widthPixels) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_edit_nick);
        LinearLayout llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        // The width is cut to two thirds, for example 1080 pixels gives 720. Integer division
        // rounds down, so 1000 gives 2000 / 3 = 666.
        llDialog.setLayoutParams(new FrameLayout.LayoutParams(widthPixels * 2 / 3, FrameLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(title);
        final EditText editText = (EditText) findViewById(R.id.et_nick);
        findViewById(R.id.ok_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces counts as empty after trimming. Neither branch here
                // dismisses, so the dialog stays open unless an onConfirm override closes it.
                if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(editText))) {
                    ToastUtils.showToast(context, "请填写昵称");
                } else {
                    onConfirm(UiHelper.getTrimmedEditText(editText));
                }
            }
        });
    }

    public void onConfirm(String nickname) {
    }
}
