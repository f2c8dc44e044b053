/*
 * Drives a resend-code TextView from a CountDownTimer. While the timer runs, each tick disables
 * clicks and shows the remaining whole seconds in the text colour. On finish it restores the
 * resend string, re-enables clicks and switches to yellow. Callers pass the total and interval in
 * milliseconds and then call start().
 */
package com.ralmelor.elves.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ralmelor.elves.R;

public class SmsCountDownTimer extends CountDownTimer {

    private TextView textView;
    private Activity activity;
    private int tickCount;

    public SmsCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59800 ms remaining shows as "59s".
        textView.setText("重发验证码(" + (millisUntilFinished / 1000) + "s)");
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text));
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        textView.setText(activity.getResources().getString(R.string.re_send));
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.yellow));
    }
}
