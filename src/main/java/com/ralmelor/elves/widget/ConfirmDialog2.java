/*
 * Shows a message in a dialog with two buttons. Cancel always dismisses, and confirm calls
 * onConfirm, whose default only dismisses, so subclasses replace the confirm action there.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.R;

/**
 * A message with cancel and confirm; subclasses act in onConfirm.
 */
public class ConfirmDialog2 extends Dialog {

    public ConfirmDialog2(Context context, String message) {
        super(context, R.style.XBDialogs);
        setContentView(R.layout.dialog_confirm2);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * Overrides that skip super leave the dialog open after confirm, so they must call dismiss
     * themselves to close it.
     */
    public void onConfirm() {
        dismiss();
    }
}
