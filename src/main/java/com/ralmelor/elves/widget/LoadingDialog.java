/*
 * Shows a loading dialog whose message line hides itself when the message is empty.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.R;

/**
 * 加载中对话框：转圈加一行提示，提示为空时只转圈
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are ignored; the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null and empty messages both hide the line, and GONE frees its space.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
