/*
 * Shows a message in the pay_dialog layout with its cancel button hidden, so only OK remains, and
 * OK dismisses.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.R;

/** A notice with one button that closes it. */
public class RemindDialog extends Dialog {

    public RemindDialog(Context context, String message) {
        super(context, R.style.XBDialogs);
        setContentView(R.layout.pay_dialog);
        ((TextView) findViewById(R.id.tv_oneText)).setText(message);
        // GONE rather than INVISIBLE, so the hidden button takes no room beside OK.
        findViewById(R.id.dialog_button_cancle).setVisibility(View.GONE);
        findViewById(R.id.dialog_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
