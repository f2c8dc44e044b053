/*
 * Requests runtime permissions through RxPermissions. For each permission the user refuses, it
 * shows a non-cancelable dialog that can open the app's settings screen. The three request methods
 * share static state: each resets grantedNames, creates a new RxPermissions for the activity, and
 * counts the granted results as requestEach emits one Permission per name. When the count reaches
 * the number requested, on Android N or later, a fresh default StrictMode VM policy is installed.
 * requestMediaPermissions also returns allGranted, which reflects only the results that arrived
 * before it returns.
 */
package com.ralmelor.elves.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.ralmelor.elves.R;

import java.util.ArrayList;

import rx.functions.Action1;

public class PermissionHelper {

    private static RxPermissions rxPermissions;
    /**
     * The camera and storage permissions used by requestMediaPermissions; requestPermissions takes
     * its own array instead.
     */
    private static String[] permissions = new String[]{
            // android.permission-group.CAMERA
            Manifest.permission.CAMERA,

            // android.permission-group.STORAGE
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static ArrayList<String> grantedNames;
    /**
     * Written from the requestEach callback and read by requestMediaPermissions when it returns.
     */
    private static boolean allGranted = false;

    /**
     * 查询传入的所有权限
     */
    public static void requestPermissions(final Activity activity, final String[] permissions) {
        grantedNames = new ArrayList<>();
        if (grantedNames.size() > 0) {
            grantedNames.clear();
        }
        rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissions).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    // `permission.name` is granted !
                    grantedNames.add(permission.name);
                    // Compares with the length of the parameter array, which shadows the static
                    // field. All of the caller's permissions must therefore be granted, for
                    // example 2 of 2, before the policy is installed.
                    if (grantedNames.size() == permissions.length) {
                        if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.N) {
                            // A builder with no detections set, so installing its policy replaces
                            // any earlier VM policy with one that detects nothing.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Whether or not the system would still show its own prompt, a refusal gets
                    // the same dialog.
                    showPermissionDialog(permission.name, activity);
                } else {
                    showPermissionDialog(permission.name, activity);
                }
            }
        });
    }

    /**
     * 申请权限
     */
    public static boolean requestMediaPermissions(final Activity activity) {
        grantedNames = new ArrayList<>();
        if (grantedNames.size() > 0) {
            grantedNames.clear();
        }
        allGranted = false;
        rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissions).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    // `permission.name` is granted !
                    grantedNames.add(permission.name);
                    // With three permissions, allGranted stays false after the first and second
                    // grants and becomes true only at the third.
                    if (grantedNames.size() == permissions.length) {
                        allGranted = true;
                        if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                    } else allGranted = false;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    allGranted = false;
                    showPermissionDialog(permission.name, activity);
                } else {
                    allGranted = false;
                    showPermissionDialog(permission.name, activity);
                }
            }
        });
        // True only when all three were already granted, so the callback above ran before this
        // line; while the user still has to answer, this is false.
        return allGranted;
    }

    /**
     * 查询所需的拨打电话权限
     */
    public static void requestCallPermission(final Activity activity) {
        grantedNames = new ArrayList<>();
        if (grantedNames.size() > 0) {
            grantedNames.clear();
        }
        rxPermissions = new RxPermissions(activity);
        // Only CALL_PHONE is requested here, so a single grant reaches the count of 1.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    grantedNames.add(permission.name);
                    if (grantedNames.size() == 1) {
                        if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showPermissionDialog(permission.name, activity);
                } else {
                    showPermissionDialog(permission.name, activity);
                }
            }
        });
    }

    private static void showPermissionDialog(String permissionName, final Context context) {
        // 去掉 "android.permission." 前缀
        String substring = permissionName.substring(19, permissionName.length());
        final Dialog dialog;
        TextView tv_oneText;
        Button dialog_button_cancle;
        Button dialog_button_ok;
        // substring(19) removes the 19-character "android.permission." prefix, so
        // "android.permission.CAMERA" becomes "CAMERA" and the dialog shows "相机". A name not
        // listed in these cases keeps its full form in the message. A name shorter than 19
        // characters makes substring throw.
        switch (substring) {
            case "CALL_PHONE":
                permissionName = "打电话";
                break;
            case "READ_EXTERNAL_STORAGE":
            case "WRITE_EXTERNAL_STORAGE":
                permissionName = "SD卡读取和存储";
                break;
            case "READ_CONTACTS":
                permissionName = "读取通讯录";
                break;
            case "READ_PHONE_STATE":
                permissionName = "读取手机状态";
                break;
            case "CAMERA":
                permissionName = "相机";
                break;
            case "INTERNET":
                permissionName = "访问网络";
                break;
            case "ACCESS_COARSE_LOCATION":
                permissionName = "定位";
                break;
        }
        dialog = new Dialog(context, R.style.XBDialogs);
        dialog.setContentView(R.layout.pay_dialog);
        // Back presses and taps outside the dialog do not close it; only its two buttons do.
        dialog.setCancelable(false);
        tv_oneText = (TextView) dialog.findViewById(R.id.tv_oneText);
        dialog_button_cancle = (Button) dialog.findViewById(R.id.dialog_button_cancle);
        dialog_button_ok = (Button) dialog.findViewById(R.id.dialog_button_ok);
        tv_oneText.setText("您还未授权" + permissionName + "权限");
        dialog_button_cancle.setText("暂不授权");
        dialog_button_ok.setText("去授权");
        dialog_button_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen and then closes the dialog; nothing here requests the
                // permission again afterward.
                CommonUtils.openAppSettings(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
