/*
 * Offers two choices, reports the tapped one's text to an optional listener and then closes.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnStringSelectedListener;

/**
 * Picks 男 or 女 and hands the text to the listener.
 */
public class GenderPickerDialog extends Dialog {

    private OnStringSelectedListener listener;

    public GenderPickerDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_gender);
        // One handler serves both choices and reads the text of whichever TextView was tapped, so
        // the value sent is the layout's label. With no listener set, a tap only dismisses;
        // otherwise the listener runs before the dismiss.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(((TextView) v).getText().toString());
                }
                dismiss();
            }
        };
        findViewById(R.id.tv_male).setOnClickListener(pick);
        findViewById(R.id.tv_female).setOnClickListener(pick);
    }

    public void setListener(OnStringSelectedListener listener) {
        this.listener = listener;
    }
}
