/*
 * Static helpers for Android UI work that take resources and the inflater from the MyApplication
 * singleton, so they need no Context argument. Threading helpers are split in two: post,
 * postDelayed and removeCallbacks use a Handler per calling thread, while runOnUiThread and
 * showToast go through one main-looper Handler. Other helpers format bank-card input as it is
 * typed, push views below the status bar, show a single-choice dialog whose picks go to a static
 * listener, format dates, test lists and strings for emptiness and start activities. The instance
 * methods return this so calls can be chained from getInstance.
 */
package com.ralmelor.elves.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class UiHelper {
    /**
     * Receives the text of the item chosen in showSingleChoiceDialog.
     */
    public interface ItemSelectListener {
        void onItemSelected(String result);
    }

    /**
     * Shared by every dialog from showSingleChoiceDialog; it stays set until setChoiceListener
     * replaces it.
     */
    private static ItemSelectListener choiceListener;
    private static UiHelper instance;

    /**
     * Creates the single instance on first call; it holds no state of its own and serves only to
     * chain the instance setters.
     */
    public static UiHelper getInstance() {
        if (instance == null) {
            instance = new UiHelper();
        }
        return instance;
    }

    /**
     * Replaces the view's layout params with new LinearLayout params that wrap content, so any
     * width, weight or gravity set earlier is lost.
     */
    public static void setTextMargins(TextView textView, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);//改变默认边距，使TextView顶格显示
        textView.setLayoutParams(params);
    }

    /**
     * Returns "" for a null view, so callers can use the result without a null check.
     */
    public static String getTrimmedText(TextView textView) {
        if (textView != null) {
            return textView.getText().toString().trim();
        }

        return "";
    }

    public static String getTrimmedEditText(EditText editText) {
        if (editText != null) {
            return editText.getText().toString().trim();
        }

        return "";
    }

    public static Thread currentThread() {
        return Thread.currentThread();
    }

    /**
     * Returns the kernel thread id from Process, which is numbered differently from Thread.getId
     * of the same thread.
     */
    public static long currentThreadId() {
        return Process.myTid();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dpToPx(int dp) {
        return (int) (((float) dp) * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding in reverse: at density 1.5, 5 px gives 3.33 + 0.5 = 3.83, which truncates to 3
     * dp.
     */
    public static int pxToDp(int px) {
        return (int) (((float) px) / getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper and throws on a thread that has
     * none.
     */
    public static Handler createHandler() {
        return new Handler();
    }

    /**
     * Gives each thread its own Handler on first use, so a posted runnable runs later on the
     * thread that posted it, not on the main thread.
     */
    private static final ThreadLocal<Handler> threadHandler = new ThreadLocal<Handler>() {
        @Override
        protected Handler initialValue() {
            return createHandler();
        }
    };

    /**
     * Bound to the main Looper explicitly, so it can be used from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return threadHandler.get().postDelayed(r, delayMillis);
    }

    public static boolean post(Runnable r) {
        return threadHandler.get().post(r);
    }

    /**
     * Removes only runnables posted from this same thread, because each thread reaches a different
     * Handler.
     */
    public static void removeCallbacks(Runnable r) {
        threadHandler.get().removeCallbacks(r);
    }

    /**
     * Inflates with the application context and no parent, so an Activity theme is not applied and
     * the root's layout_ attributes are ignored.
     */
    public static View inflateLayout(int layoutRes) {
        LayoutInflater factory = LayoutInflater.from(MyApplication.getInstance());
        return factory.inflate(layoutRes, null);
    }

    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * Maps both null and "" to "", so the result is never null.
     */
    public static String nullToEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getResources().getColorStateList(id);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * On the main thread the runnable runs at once, before this returns; on other threads it is
     * queued and runs later.
     */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread())
            r.run();
        else
            mainHandler.post(r);
    }

    /**
     * Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; when there
     * is no application instance the intent is dropped without notice.
     */
    public static void startActivitySafely(Intent intent) {
        if (MyApplication.getInstance() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }


    public static void showToastRes(final int resId) {
        showToast(getString(resId));
    }


    /**
     * Toasts must be shown from the main thread, so calls from other threads are posted to
     * mainHandler.
     */
    public static void showToast(final String message) {
        if (isMainThread()) {
            doShowToast(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShowToast(message);
                }
            });
        }
    }

    private static void doShowToast(String msg) {
        ToastUtils.showCustomToast(msg);
    }

    /**
     * 银行卡输入框格式化
     */
    public static void addBankCardFormatter(final EditText editText) {
        // The watcher runs again when afterTextChanged calls setText, so its fields carry state
        // across that nested pass.
        editText.addTextChangedListener(new TextWatcher() {
            int previousLength = 0;
            int currentLength = 0;
            // Set by onTextChanged and read by afterTextChanged to decide whether to rewrite the
            // text.
            boolean formatPending = false;

            int cursorPosition = 0;
            private char[] chars;

            ///缓存待格式化的字符串
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the edit, compared later with the spaces
            // inserted to shift the cursor.
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousLength = charSequence.length();

                ///格式化前先清空缓存字符串
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }

                ///记录字符串原始空格数目
                spaceCount = 0;
                for (int index = 0; index < charSequence.length(); index++) {
                    if (charSequence.charAt(index) == ' ') {
                        spaceCount++;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currentLength = charSequence.length();
                // The buffer gets the whole new text, not just the inserted part, because
                // beforeTextChanged cleared it.
                buffer.append(charSequence.toString());
                // The toggle stops the rewrite from recursing: the user's edit sets formatPending
                // true, and during the setText inside afterTextChanged it is set back to false, so
                // the nested afterTextChanged skips formatting. Texts of three characters or
                // fewer, and edits that keep the length, are never reformatted.
                if (currentLength != previousLength) {
                    if (currentLength > 3) {
                        if (!formatPending) {
                            formatPending = true;
                        } else
                            formatPending = false;
                    } else
                        formatPending = false;
                } else {
                    formatPending = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (formatPending) {
                    ///每隔5位加入空格
                    cursorPosition = editText.getSelectionEnd();

                    ///删除原始空格
                    int index = 0;
                    // The index advances only when no character was deleted, so runs of several
                    // spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    ///计算，加入空格
                    int space = 0;
                    // Inserts at positions in the growing buffer, which gives groups of four:
                    // 123456789 becomes 1234 5678 9. At most four spaces are added, so every digit
                    // from the 17th on stays in one final group.
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            space += 1;
                        }
                    }

                    ///如果加入的空格数增加，则重新定位光标位置
                    if (space > spaceCount) {
                        cursorPosition += (space - spaceCount);
                    }
                    ///获取格式化字符串
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();

                    // Keeps the cursor inside the new text so setSelection never gets an
                    // out-of-range index.
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    ///进行文本设置，移动光标至指定位置
                    editText.setText(str);
                    Selection.setSelection(editText.getText(), cursorPosition);
                    formatPending = false;
                }
            }
        });
    }


    /**
     * 判断字符串是否非空且不为"null"
     */
    public static boolean isValidString(String str) {
        // Trims before comparing, so "  NULL " and "   " are both rejected while " a " passes.
        try {
            if (str == null || "".equalsIgnoreCase(str.trim())
                    || "null".equalsIgnoreCase(str.trim())) {
                return false;
            }
            return (str != null && str.length() > 0) ? true : false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 适配四周的布局调用这个方法 下面的两个方法是类似的
     */
    public static void adjustRelativeForStatusBar(Activity activity, View view) {
        // Clears fitsSystemWindows on the first child of the content frame so the layout can
        // extend under the status bar, then moves view down by the status bar height as a top
        // margin and sets the other margins to 0.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null)
            contentView.setFitsSystemWindows(false);
        StatusBarUtil.setStatusBarMode(activity, false); //你需要自己设置状态栏的颜色
        // The cast needs view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lps.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }

    /**
     * 线性布局调这个方法
     */
    public static void adjustLinearForStatusBar(Activity activity, View view) {
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null)
            contentView.setFitsSystemWindows(false);
        StatusBarUtil.setStatusBarMode(activity, false);//你需要自己设置状态栏的颜色
        // The cast needs view's parent to be a LinearLayout, or ClassCastException is thrown.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
        lps.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }


    /**
     * 可以通过这个方法 预留空白让其他背景显示出来
     */
    public static void adjustRelativeForStatusBarAlt(Activity activity, View view) {
        // Runs the same steps as adjustRelativeForStatusBar.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null)
            contentView.setFitsSystemWindows(false);
        StatusBarUtil.setStatusBarMode(activity, false);//你需要自己设置状态栏的颜色
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lps.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }

    /**
     * Holds the dialog last built by showSingleChoiceDialog; both buttons dismiss through this
     * field, not through the dialog passed to onClick.
     */
    private static AlertDialog dialog;

    public static void showSingleChoiceDialog(Context mContext, String title, final String[] items) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);

        // Item 0 is preselected. Each tap reports at once, and Cancel does not undo it; 确定
        // reports the checked item again, so confirming the default reports item 0.
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (choiceListener != null) {
                    choiceListener.onItemSelected(items[which]);
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getCheckedItemPosition gives the highlighted row, which is 0 unless the user
                // tapped another; the length check keeps an empty array from being indexed.
                if (choiceListener != null && items.length > 0) {
                    choiceListener.onItemSelected(items[((AlertDialog) dialog).getListView().getCheckedItemPosition()]);
                }
                UiHelper.dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UiHelper.dialog.dismiss();
            }
        });
        dialog = builder.create();

        dialog.show();
    }


    /**
     * Must be set before the user taps, because the handlers read the field at click time; null
     * turns reporting off.
     */
    public static void setChoiceListener(ItemSelectListener listener) {
        choiceListener = listener;
    }

    public static void startScaleBigAnimation(TextView tv, Context context) {
        // setFillAfter keeps the view at the final scale when the animation ends instead of
        // letting it snap back.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scalebig);
        animation.setFillAfter(true);
        tv.startAnimation(animation);
    }

    public static void startScaleSmallAnimation(TextView tv, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scalesmall);
        animation.setFillAfter(true);
        tv.startAnimation(animation);
    }


    /**
     * 格式化日期
     */
    public static String formatDate(Date str, String type) {
        // type picks one of four patterns; any other value, including null, returns "". The time
        // part comes after two spaces, as in yyyy-MM-dd  HH:mm.
        SimpleDateFormat sdf;
        if ("ymd".equals(type)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(str);
        } else if ("ymd-h".equals(type)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd  HH时");
            return sdf.format(str);
        } else if ("ymd-hm".equals(type)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            return sdf.format(str);
        } else if ("ymd-hmm".equals(type)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            return sdf.format(str);
        }
        return "";
    }

    /**
     * 格式化日期
     */
    public static String formatDateChinese(Date str, String type) {
        // Unlike formatDate, month, day, minute and second are not zero-padded, so five minutes
        // past the hour shows as 5分 rather than 05分, while the hour keeps two digits.
        SimpleDateFormat sdf;
        if ("ymd".equals(type)) {
            sdf = new SimpleDateFormat("y年M月d日");
            return sdf.format(str);
        } else if ("ymd-h".equals(type)) {
            sdf = new SimpleDateFormat("y年M月d日  HH时");
            return sdf.format(str);
        } else if ("ymd-hm".equals(type)) {
            sdf = new SimpleDateFormat("y年M月d日  HH时m分");
            return sdf.format(str);
        } else if ("ymd-hmm".equals(type)) {
            sdf = new SimpleDateFormat("y年M月d日  HH时m分s秒");
            return sdf.format(str);
        }
        return "";
    }


    public static String formatNow(String s) {
        // When StringUtils.isEmpty reports the pattern empty, the full date with a 24-hour time
        // and seconds is used.
        if (StringUtils.isEmpty(s)) {
            s = "yyyy年MM月dd日 HH:mm:ss";
        }

        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        return sdf.format(new Date(System.currentTimeMillis()));//当前时间
    }

    /**
     * 集合是否为空
     *
     * @return true 非空，false 空；
     */
    public static boolean isNotEmpty(List list) {
        // Takes a raw List, so any element type works; ImageUploader calls it before converting
        // images.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 数组（<JSONArray>）是否为空
     *
     * @return true 非空，false 空；
     */
    public static boolean isNotEmptyArray(JSONArray JSONArray) {
        if (JSONArray != null && JSONArray.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void startActivityTo(Context currentContext, Class<?> targetClass) {
        Intent intent = new Intent(currentContext, targetClass);
        currentContext.startActivity(intent);
    }


    public static void startActivityWithBundle(Context currentContext, Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(currentContext, targetClass);
        // The bundle travels as the extra named data, so the target reads it with
        // getBundleExtra("data") rather than from getExtras directly.
        intent.putExtra("data", bundle);
        currentContext.startActivity(intent);
    }

    public UiHelper setGone(View view, boolean gone) {
        // true hides with GONE, so the view gives up its layout space; false shows it.
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public UiHelper setText(TextView view, String text) {
        view.setText(text);
        return this;
    }

    public UiHelper setTextColor(TextView view, int color) {
        view.setTextColor(color);
        return this;
    }

    public UiHelper setBackgroundRes(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);

        return this;
    }

    public UiHelper setBackgroundColor(View view, int backgroundColor) {
        view.setBackgroundColor(backgroundColor);

        return this;
    }

    /**
     * 设置LinearLayout父类的ImageView大小
     */
    public UiHelper setImageSize(ImageView imageView, int width, int height) {

        // Replaces any existing params; an exception here is rethrown as ClassCastException with a
        // fixed message and without the original cause.
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            imageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            throw new ClassCastException("----------异常>>父类类型必须是LinearLayout---------");
        }
        return this;
    }

    /**
     * 设置LinearLayout父类的View大小及距离顶部距离
     */
    public UiHelper setSizeWithTopMargin(TextView view, int width, int height) {
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // The margin is in raw pixels, not dp, so the gap looks smaller on dense screens.
            layoutParams.topMargin = 10;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            throw new ClassCastException("----------异常>>父类类型必须是LinearLayout---------");
        }
        return this;
    }

    public UiHelper setTextStyle(TextView view, String text, int backgroundRes, int textColor, boolean gone) {

        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundResource(backgroundRes);
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Casts to ImageView, so passing any other kind of view throws ClassCastException.
     */
    public UiHelper setImageRes(View view, int imgRes) {

        ((ImageView) view).setImageResource(imgRes);
        return this;
    }

}
