/*
 * A dialog that collects a text entry and hands the trimmed text to a listener when the confirm
 * button is pressed; its panel is two thirds of the given width and as tall as its content.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralmelor.elves.R;
import com.ralmelor.elves.listener.OnStringSelectedListener;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

/**
 * 评价dialog
 */

public class EvaluateDialog extends Dialog{

    private OnStringSelectedListener listener;

    public EvaluateDialog(final Context context, int widthPixels) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_evaluate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        LinearLayout llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        llDialog.setLayoutParams(new FrameLayout.LayoutParams(widthPixels * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText editText = (EditText) findViewById(R.id.et_evaluate_content);

        findViewById(R.id.ok_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing. Blank or whitespace-only input shows
                // a toast and keeps the dialog open; other input is passed on trimmed, and the
                // dialog is not dismissed here.
                if (listener != null){
                    if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(editText))){
                        ToastUtils.showToast(context,"请填写评价内容,不超过200字");
                    }else {
                        listener.onSelected(UiHelper.getTrimmedEditText(editText));
                    }

                }
            }
        });

    }

    /**
     * Sets the listener before showing, so the confirm button already has a target once the dialog
     * is visible.
     */
    public void setListenerAndShow(OnStringSelectedListener listener) {
        this.listener = listener;
        show();
    }
}
