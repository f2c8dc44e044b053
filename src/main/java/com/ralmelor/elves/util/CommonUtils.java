/*
 * Static Android helpers for device and package queries, view show and hide animations, a Luhn
 * card check digit, dial, call and email intents, and the system settings screens. The
 * notification path starts in checkNotificationEnabled. When notifications are off it shows a
 * dialog whose confirm button calls openNotificationSettings. That method chooses version-specific
 * intent extras and falls back to openAppDetails on older versions or on any exception. The class
 * keeps no shared state that the methods read, so each one works only from its arguments and the
 * platform.
 */
package com.ralmelor.elves.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmelor.elves.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    private static NotificationManager notificationManager;

    /**
     * 需要在Manifest中添加如下权限
     * <uses-permission android:name="android.permission.GET_TASKS"/>
     * 获取手机顶部活动界面的包名
     *
     * @param context 上下文
     * @return 顶部界面包名
     */
    public static String getTopPackageName(Context context) {
        // getRunningTasks(1) returns at most the most recent task, so index 0 is the foreground
        // task, and an empty list makes get(0) throw. From Android 5.0 on, the platform limits
        // this list to the caller's own tasks.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        return list.get(0).topActivity.getPackageName();
    }

    /**
     * True when the foreground task's package is one of the packages that answer the HOME intent,
     * as listed by getLauncherPackages.
     */
    private boolean isLauncherOnTop(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        return getLauncherPackages(activity).contains(list.get(0).topActivity.getPackageName());
    }

    /**
     * 获取当前手机的Android版本号
     *
     * @return 当前手机的Android版本号
     */
    public static String getAndroidVersion() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * @param context 上下文
     * @return versionCode
     */
    public static String getVersionCodeString(Context context) {
        // Does the same lookup as getVersionCode and returns the result as decimal text, so a
        // failed lookup yields "0".
        PackageManager less = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = less.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode + "";
    }

    /**
     * 获取当前版本号 version code
     *
     * @param context 上下文
     * @return versionCode
     */
    public static int getVersionCode(Context context) {
        // Reads versionCode from this package's own PackageInfo; if the package manager throws
        // NameNotFoundException, the trace is printed and 0 is returned.
        PackageManager less = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = less.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @param context 上下文
     * @return 获得versionName
     */
    public static String getVersionName(Context context) {
        // Returns this package's versionName, or an empty string when the lookup throws; a package
        // that declares no versionName yields null.
        PackageManager less = context.getPackageManager();

        try {
            PackageInfo packageInfo = less.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = packageInfo.activities;
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 遍历活动列表
     *
     * @param info 活动
     */
    public static void scanActivities(ActivityInfo[] info) {
        for (ActivityInfo activityInfo : info) {

        }
    }


    /**
     * 获取 AndroidId
     *
     * @param context 上下文
     * @return AndroidId
     */
    public static String getAndroidId(Context context) {
        // Stays null when the settings read throws, so callers must handle a null id.
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {

        }
        return ANDROID_ID;
    }

    /**
     * 获取 UA
     *
     * @param context 上下文
     * @return userAgent
     */
    public static String getUserAgent(Context context) {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1); below that level,
        // or when it throws, the JVM http.agent property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * 从右侧滑入
     *
     * @param context Activity的Context
     * @param view    View
     */
    public static void slideRightIn(Context context, View view) {
        // Each show and hide helper sets the final visibility before it starts the animation
        // resource, so the view ends VISIBLE (show) or GONE (hide) even if the animation never
        // finishes.
        Animation slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideRightIn);
    }

    public static void slideRightOut(Context context, View view) {
        Animation slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        view.setVisibility(View.GONE);
        view.startAnimation(slideRightOut);
    }

    public static void showWithAnim(Context context, View view) {
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.show_anim);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnim);
    }

    public static void hideWithAnim(Context context, View view) {
        Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.hide_anim);
        view.setVisibility(View.GONE);
        view.startAnimation(hideAnim);
    }

    public static void zoomAndHide(ImageView view) {
        // Scales from 0 to 1.4 times on both axes around the view's centre (pivot at half its own
        // width and height) over 2000 ms; unlike the other helpers, visibility is set to GONE only
        // after the animation has started.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.4f, 0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        view.startAnimation(scaleAnimation);
        view.setVisibility(View.GONE);
    }

    public static void showFromBottom(Context context, View view) {
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnim);
    }

    public static void hideToBottom(Context context, View view) {
        Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        view.setVisibility(View.GONE);
        view.startAnimation(hideAnim);
    }

    /**
     * 打开程序设置界面
     *
     * @param context 活动
     */

    public static void openAppSettings(Context context) {
            // The two branches cover every API level. GINGERBREAD (9) and above open the per-app
            // details screen for this package, and FROYO (8) and below address the older
            // InstalledAppDetails activity by class name.
            final int   SDK_VERSION = Build.VERSION.SDK_INT;
            Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SDK_VERSION >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (SDK_VERSION <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * 获得屏幕宽度
     *
     * @param activity activity
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        // Fills a fresh DisplayMetrics from the activity's default display and returns widthPixels
        // in raw pixels, not dp.
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     *
     * @param activity 活动
     * @return 屏幕高度
     */

    public static int getScreenHeight(Activity activity) {
        // Same as getScreenWidth, but returns heightPixels.
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Checks that the last digit of the sequence is its Luhn check digit.
     */
    public static boolean isLuhnValid(String digitString) {
        // The last character is taken as the check digit and the rest as the payload. For example
        // "79927398713" splits into "7992739871" and '3'; computeLuhnCheckDigit returns '3', so
        // the number is valid. A one-character string leaves an empty payload, which gives 'N' and
        // false. An empty string makes substring(0, -1) throw, and null throws on length().
        int numLength = digitString.length();
        char checkChar = computeLuhnCheckDigit(digitString.substring(0, numLength - 1));
        if (checkChar == 'N') {
            return false;
        } else if (digitString.charAt(digitString.length() - 1) != checkChar) {
            return false;
        }
        return true;
    }

    /**
     * 银行卡号确认算法
     *
     * @param digitString cardNo
     * @return a digit char between '0' - '9', or 'N' in the case of a bad sequence
     */
    public static char computeLuhnCheckDigit(String digitString) {
        // matches("\\d+") runs on the untrimmed string, so any space, sign or separator marks the
        // input as bad and returns 'N'.
        if (digitString == null || digitString.trim().length() == 0 || !digitString.matches("\\d+")) {
            return 'N';          // for bad sequence
        }

        char[] digits = digitString.trim().toCharArray();
        int sum = 0;
        // The payload has no check digit yet, so doubling starts at its rightmost digit and
        // alternates leftwards.
        boolean isEven = true;
        int digit;
        int ch;
        for (int i = digits.length - 1; i >= 0; i--) {
            ch = digits[i] - '0';  // converting from digit character to integer value
            if (isEven) {
                ch *= 2;
                // Adding the two decimal digits of a doubled value (at most 18) is the same as
                // subtracting 9; for example 8 doubles to 16, giving 1 + 6 = 7.
                ch = ch / 10 + ch % 10;            // if the doubling results in 2 digits, add those
            }
            isEven = !isEven;
            sum += ch;
        }
        // For "7992739871" the terms from the right are 2, 7, 7, 9, 6, 7, 4, 9, 9, 7, which sum to
        // 67. Then 67 % 10 = 7, so the check digit is 10 - 7 = 3; a sum ending in 0 gives '0'.
        digit = sum % 10;
        if (digit != 0) {
            digit = 10 - digit;
        }
        return (char) (digit + '0');
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     * @param context  上下文
     */
    public static void dialPhone(String phoneNum, Context context) {
        // A null or empty number only shows a short toast. A value that already contains "tel:" is
        // parsed as given; otherwise it is prefixed, so "12345" becomes tel:12345. ACTION_DIAL
        // opens the dialer without placing the call and needs no permission.
        if (phoneNum != null && !phoneNum.equals("")) {
            Intent intent;
            if (phoneNum.contains("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum));
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "电话号码不能为空!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注意，需要设置 CALL_PHONE 权限
     *
     * @param phoneNum 电话号码
     * @param context  上下文
     */
    public static void callPhone(String phoneNum, Context context) {
        // Only a value that contains "tel:" gets ACTION_CALL, which places the call directly; a
        // bare number such as "12345" gets ACTION_DIAL with tel:12345.
        if (phoneNum != null && !phoneNum.equals("")) {
            Intent intent;
            if (phoneNum.contains("tel:")) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum));
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            }
            // Without a granted CALL_PHONE permission the method returns silently, with no toast
            // and no permission request, whichever intent was built.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager
                    .PERMISSION_GRANTED) {
                return;
            }
            // No FLAG_ACTIVITY_NEW_TASK is added here, so context needs to be an Activity for
            // startActivity to succeed.
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "电话号码不能为空!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送电子邮件
     *
     * @param target  收件人
     * @param subject 主题
     * @param msg     内容
     * @param context 上下文
     */
    public static void sendEmail(String target, String subject, String msg, Context context) {
        // target must be non-null because equals is called on it, and an empty target only shows a
        // toast. When subject is null or empty, a placeholder subject is filled in and msg is
        // passed on unchanged, even when it is null.
        if (target.equals("")) {
            Toast.makeText(context, "没有接收人邮箱,不能发送邮件", Toast.LENGTH_SHORT).show();
        } else {
            // 仅在有主题时才为空正文填入默认内容
            if (subject != null && !subject.equals("")) {
                if (msg == null || msg.equals("")) {
                    msg = "请编辑内容";
                }
            } else {
                subject = "标题";
            }
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. Like callPhone,
            // this adds no new-task flag.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + target));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, msg); // 正文
            context.startActivity(intent);
        }
    }


    /**
     * 获取分享手段
     *
     * @param name 分享名称 : "QQ" ,"QZONE" ,"WEIXIN" ,"WEIXIN_CIRCLE" ,"WEIXIN_FAVORITE" ,
     *             "SINA" ,"SMS" ,"EMAIL"
     * @return 分享方式的中文名称
     */
    public static String getShareName(String name) {
        // Null or empty input yields null, while a non-empty name outside the eight listed keys
        // yields an empty string, so callers can tell the two apart. Matching is exact and
        // case-sensitive, so "qq" gives "".
        if (name == null || name.toString().equals("") || name.toString() == null) {
            return null;
        }
        if (name.equals("QQ")) {
            return "QQ";
        } else if (name.equals("QZONE")) {
            return "QQ空间";
        } else if (name.equals("WEIXIN")) {
            return "微信";
        } else if (name.equals("WEIXIN_CIRCLE")) {
            return "微信朋友圈";
        } else if (name.equals("WEIXIN_FAVORITE")) {
            return "微信收藏";
        } else if (name.equals("SINA")) {
            return "新浪微博";
        } else if (name.equals("SMS")) {
            return "短信";
        } else if (name.equals("EMAIL")) {
            return "邮箱";
        } else {
            return "";
        }
    }

    /**
     * int 转 String  如 97 --> a
     *
     * @param num int
     * @return char
     */
    public static String charOf(int num) {
        // The int is narrowed to a 16-bit char, so values above 65535 wrap; 65633 also gives "a".
        // Concatenating with "" turns the char into a one-character String.
        return (char) num + "";
    }

    /**
     * Lists the package of every activity that answers the HOME intent with the default category
     * (MATCH_DEFAULT_ONLY). A package with several such activities appears more than once, which
     * does not change the contains check in isLauncherOnTop.
     */
    private List<String> getLauncherPackages(Activity activity) {
        List<String> list = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            list.add(resolveInfo.activityInfo.packageName);
        }
        return list;
    }


    /**
     * When the version value is 26 or above, the android.provider.extra keys are used. From 21 to
     * 25 the app_package and app_uid keys are used, and anything lower goes straight to the app
     * details screen. Any exception, including a missing settings activity, also falls back to
     * openAppDetails. The package passed is the foreground one from getTopPackageName.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (AndroidVersionUtils.getVersion() >= 26) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", getTopPackageName(context));
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else if (AndroidVersionUtils.getVersion() >= 21 && AndroidVersionUtils.getVersion() <= 25) {
                intent.putExtra("app_package", getTopPackageName(context));
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                openAppDetails(context);
                return;
            }
            context.startActivity(intent);
        } catch (Exception ee) {
            openAppDetails(context);
        }
    }

    /**
     * Opens APPLICATION_DETAILS_SETTINGS for the foreground package; no new-task flag is set, so
     * context needs to be an Activity.
     */
    private static void openAppDetails(Context context) {
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        appDetailsIntent.setData(Uri.fromParts("package", getTopPackageName(context), null));
        context.startActivity(appDetailsIntent);
    }

    public static void checkNotificationEnabled(Context context) {
        // areNotificationsEnabled reports the app-level notification switch. When it is on, only a
        // log entry with device and package details is written; when it is off, the dialog is
        // shown before the log call.
        boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (isEnabled) {
            Logger.info("通知权限已经被打开" + "\n"
                    + "手机型号:" + android.os.Build.MODEL
                    + "\nSDK版本:" + android.os.Build.VERSION.SDK
                    + "\n系统版本:" + android.os.Build.VERSION.RELEASE
                    + "\n软件包名:" + getTopPackageName(context));
        } else {
            showNotificationDialog(context);
            Logger.info("还没有开启通知权限,将无法收到通知消息,点击去开启");
        }
    }

    private static void showNotificationDialog(final Context context) {
        // The dialog is built from the pay_dialog layout and made non-cancelable, so back presses
        // and outside taps do not close it and only the two buttons dismiss it. The confirm button
        // opens the settings screen first and then dismisses.
        final Dialog dialog = new Dialog(context, R.style.XBDialogs);
        dialog.setContentView(R.layout.pay_dialog);
        dialog.setCancelable(false);
        TextView message = dialog.findViewById(R.id.tv_oneText);
        Button negativeButton = dialog.findViewById(R.id.dialog_button_cancle);
        Button positiveButton = dialog.findViewById(R.id.dialog_button_ok);
        message.setText("未开启通知权限,不能收到通知消息");
        negativeButton.setText("拒绝");
        positiveButton.setText("去开启");
        positiveButton.setTextSize(14);
        negativeButton.setTextSize(14);
        message.setTextSize(15);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void logBuildFields() {
        // getFields returns Build's public fields, which are static, so the object passed to get
        // is ignored and each call reads the static value. BRAND and MODEL are printed again on
        // every iteration alongside each field.
        Field[] fields = Build.class.getFields();
        for (Field field : fields) {
            try {
                String key = field.getName();
                Object o = field.get(key);
                String value = Build.BRAND;
                String model = Build.MODEL;
                System.out.println("key:" + key + ":\nvalue:" + o + "\n型号:" + value + "\nmodel:" + model);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
