/*
 * A dialog that collects a signature as text and passes the trimmed entry to a listener on
 * confirm; its panel is two thirds of the given width wide and four fifths of it tall.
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
 * 签名dialog
 */

public class SignatureDialog extends Dialog{

    private OnStringSelectedListener listener;

    public SignatureDialog(final Context context, int widthPixels) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_sign);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        LinearLayout llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        llDialog.setLayoutParams(new FrameLayout.LayoutParams(widthPixels * 2 / 3, widthPixels * 4 / 5));
        final EditText editText = (EditText) findViewById(R.id.et_evaluate_content);

        findViewById(R.id.ok_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener. Input that is empty after trimming shows a
                // toast; other input goes to the listener, and the dialog stays open because this
                // handler never dismisses it.
                if (listener != null){
                    if (StringUtils.isEmpty(UiHelper.getTrimmedEditText(editText))){
                        ToastUtils.showToast(context,"请填写签名");
                    }else {
                        listener.onSelected(UiHelper.getTrimmedEditText(editText));
                    }

                }
            }
        });

    }

    /**
     * Does not show the dialog; show has to be called separately.
     */
    public void setListener(OnStringSelectedListener listener) {
        this.listener = listener;
    }
}
