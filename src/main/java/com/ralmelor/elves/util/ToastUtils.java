/*
 * Shows centred toasts whose view is white 13sp text on a rounded, semi-transparent black bar.
 * showToast and showToastWithDuration build a new Toast, TextView and LinearLayout on every call.
 * showCustomToast builds its views once and keeps reusing a single Toast. All three write the same
 * static textView and layout fields, so a showCustomToast call after a showToast call writes into
 * the views that showToast created. Every method does nothing while enabled is false.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmelor.elves.application.MyApplication;

public class ToastUtils {

    private static Toast toast;
    private static TextView textView;
    private static LinearLayout layout;
    private static ImageView imageView;
    private static Toast customToast;
    /**
     * Millisecond timestamps that showCustomToast compares to decide whether a repeat of lastText
     * is shown again.
     */
    private static long currentTime;
    private static long previousTime;
    private static boolean enabled = true;
    /**
     * Text of the last showCustomToast call that took the update branch; the very first call,
     * which creates customToast, does not record it.
     */
    private static String lastText;

    /**
     * 显示Toast,时长为Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String text) {
        if (enabled) {
            // Switching to the application context means the Toast and the views built here never
            // reference the caller's Activity.
            context = context.getApplicationContext();
            toast = new Toast(context);
            textView = new TextView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(13f);
            // Padding (25 left and right, 20 top and bottom) is in raw pixels, as is the corner
            // radius of 8, so neither scales with screen density.
            textView.setPadding(25, 20, 25, 20);
            textView.setLayoutParams(params1);// 设置布局的风格

            layout = new LinearLayout(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(params2);
            // ARGB with alpha 0x70 (112 of 255, about 44% opaque) over black.
            int colorValue = Color.parseColor("#70000000");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(8);
            drawable.setColor(colorValue);
            layout.setBackgroundDrawable(drawable);
            layout.addView(textView);
            // A null text leaves the TextView empty, and the toast is still shown.
            if (text != null) {
                textView.setText(text);//显示文本信息
            }
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();

        }
    }

    /**
     * 显示Toast,duration取Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void showToastWithDuration(Context context, String text, int duration) {
        if (enabled) {
            // Identical to showToast except that duration goes straight to setDuration and is
            // expected to be LENGTH_SHORT or LENGTH_LONG.
            context = context.getApplicationContext();
            toast = new Toast(context);
            textView = new TextView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(13f);
            textView.setPadding(25, 20, 25, 20);
            textView.setLayoutParams(params1);// 设置布局的风格

            layout = new LinearLayout(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(params2);
            int colorValue = Color.parseColor("#70000000");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(8);
            drawable.setColor(colorValue);
            layout.setBackgroundDrawable(drawable);
            layout.addView(textView);
            if (text != null) {
                textView.setText(text);//显示文本信息
            }
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.show();

        }
    }

    /**
     * 显示自定义Toast
     *
     * @param text 显示信息
     */
    public static void showCustomToast(String text) {
        if (enabled) {
            // 如果textView为null,说明是第一次
            if (textView == null) {
                // Views here use MyApplication.getInstance() as their context rather than a
                // context supplied by the caller.
                textView = new TextView(MyApplication.getInstance());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setTextSize(13f);
                textView.setPadding(25, 20, 25, 20);
                textView.setLayoutParams(param);// 设置布局的风格
            }

            // Null or empty text keeps whatever the TextView showed before.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);//显示文本信息
            }


            // If showToast ran earlier, layout is already non-null and holds that call's textView,
            // so no new layout is built.
            if (layout == null) {
                layout = new LinearLayout(MyApplication.getInstance());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(params2);
                int colorValue = Color.parseColor("#70000000");
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(8);
                drawable.setColor(colorValue);
                layout.setBackgroundDrawable(drawable);
                layout.addView(textView);
            }
            if (customToast == null) {
                // makeText's own view is replaced by layout straight away, so the visible text
                // comes from textView, not from the text argument.
                customToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
                customToast.setView(layout);
                customToast.setGravity(Gravity.CENTER, 0, 0);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.show();
                previousTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // Trace: the first call "A" creates and shows the toast; the second "A" finds
                // lastText still null, takes the else branch and records it; from the third "A"
                // on, only show() is called again.
                if (!TextUtils.isEmpty(text) && text.equals(lastText)) {
                    // Compares against the time stored at the end of the previous call, so a
                    // repeat of the same text is reshown whenever at least one millisecond has
                    // passed.
                    if ((currentTime - previousTime) > 0) {
                        customToast.show();
                    }
                } else {
                    // A new text is recorded, and the view and settings are reapplied before show,
                    // which keeps customToast pointing at the current layout.
                    lastText = text;
                    customToast.setView(layout);
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.setDuration(Toast.LENGTH_SHORT);
                    customToast.show();
                }
            }
            previousTime = currentTime;
        }
    }
}
