/*
 * Runs the app's main tabbed screen: five tab fragments share one container, and each is created
 * on first use, then hidden or shown so it keeps its state, while the bottom bar's check boxes
 * mirror the chosen tab. A logged-in plain launch opens the first tab, asks for six runtime
 * permissions and posts a version check, whereas a launch with a page index only opens that tab.
 * The update path runs from the version response to an optional or forced dialog, an APK download
 * with a progress dialog, the system installer and, for some results, another version check. It
 * shares versionInfo and forceUpdate, which are set by the check and read by the dialog, download
 * and result handlers. The back key must be pressed twice within two seconds to close the screen.
 */
package com.ralmelor.elves.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.ralmelor.elves.Bean.VersionUpDate;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.AndroidVersionUtils;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.fragment.HomeFragment;
import com.ralmelor.elves.fragment.MeFragment;
import com.ralmelor.elves.fragment.SchoolLiveFragment;
import com.ralmelor.elves.fragment.liveCircle.LiveCircleFragment;
import com.ralmelor.elves.fragment.message.MessageFragment;
import com.ralmelor.elves.listener.MyObjectCallBack;
import com.ralmelor.elves.listener.OnActionListener;
import com.ralmelor.elves.listener.VisibilityListener;
import com.ralmelor.elves.widget.UpdateAppDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Parsed in initView from the stored "type" preference; a value that is not an integer becomes
     * 1.
     */
    private int userType = 0;   //用户类型
    private VersionUpDate versionInfo;  //新版本升级实体
    /**
     * Set from is_force in the version response: 1 gives true, 2 gives false, and any other value
     * leaves it unchanged. It picks the dialog kind, whether a failed download reopens the prompt
     * and whether a cancelled install starts a new check.
     */
    private boolean forceUpdate = false;    //是否强制升级
    private UpdateAppDialog updateDialog;
    private ProgressDialog progressDialog;
    /**
     * Passed to the installer activity so that onActivityResult can pick out its result.
     */
    protected static final int INSTALL_REQUEST_CODE = 22;

    private int pageIndex;
    private boolean inForeground = true;
    /**
     * Each tab fragment is created the first time its tab is chosen, or picked up in
     * onAttachFragment, and then reused by hide and show; null means it has not been added yet.
     */
    private HomeFragment homeFragment;
    private LiveCircleFragment liveCircleFragment;
    private SchoolLiveFragment schoolLiveFragment;
    private MessageFragment messageFragment;
    private MeFragment meFragment;
    //底部几个菜单点击事件
    private LinearLayout homeLayout;
    private CheckBox homeCheckBox;
    private CheckedTextView homeCheckedText;
    private LinearLayout liveCircleLayout;
    private CheckBox liveCircleCheckBox;
    private CheckedTextView liveCircleCheckedText;
    private LinearLayout schoolLiveLayout;
    private CheckBox schoolLiveCheckBox;
    private CheckedTextView schoolLiveCheckedText;
    private LinearLayout messageLayout;
    private CheckBox messageCheckBox;
    private CheckedTextView messageCheckedText;
    private LinearLayout meLayout;
    private CheckBox meCheckBox;
    private CheckedTextView meCheckedText;

    /**
     * True for two seconds after the first back press; a second press in that window finishes the
     * activity.
     */
    private boolean exitPending = false;

    /**
     * Opens this screen on a given tab. initData reads the extra with a default of -1, so any
     * index of 0 or more skips the permission request and version check done on a plain launch.
     */
    public static void start(Context context, int pageIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        removeTopView();
        homeLayout = (LinearLayout) findViewById(R.id.ll_home);
        liveCircleLayout = (LinearLayout) findViewById(R.id.ll_liveCircle);
        schoolLiveLayout = (LinearLayout) findViewById(R.id.ll_schoolLive);
        messageLayout = (LinearLayout) findViewById(R.id.ll_message);
        meLayout = (LinearLayout) findViewById(R.id.ll_me);

        homeCheckBox = (CheckBox) findViewById(R.id.ck_home);
        homeCheckedText = (CheckedTextView) findViewById(R.id.ctv_home);

        liveCircleCheckBox = (CheckBox) findViewById(R.id.ck_liveCircle);
        liveCircleCheckedText = (CheckedTextView) findViewById(R.id.ctv_liveCircle);

        schoolLiveCheckBox = (CheckBox) findViewById(R.id.ck_schoolLive);
        schoolLiveCheckedText = (CheckedTextView) findViewById(R.id.ctv_schoolLive);

        messageCheckBox = (CheckBox) findViewById(R.id.ck_message);
        messageCheckedText = (CheckedTextView) findViewById(R.id.ctv_message);

        meCheckBox = (CheckBox) findViewById(R.id.ck_me);
        meCheckedText = (CheckedTextView) findViewById(R.id.ctv_me);
        // Sets the shared static flag, declared as true, to false each time the views are bound.
        mainInitialized = false;
        //获取用户类型
        try {
            // A stored value such as text makes Integer.valueOf throw NumberFormatException, and
            // the type then falls back to 1.
            userType = Integer.valueOf(UserPrefs.getString(this, "type"));
        } catch (NumberFormatException er) {
            userType = 1;
        }
    }

    @Override
    public void initData() {
        // Without a saved token the tabs are never set up and control passes to the login screen.
        if (UserPrefs.isTokenSet(this)) {
            //如果Page非空，则按照page显示
            pageIndex = getIntent().getIntExtra("pageIndex", -1);
            if (pageIndex < 0) {
                // A plain launch with no pageIndex extra opens tab 0 and then starts the
                // permission request and the version check in that order; both run asynchronously.
                showFragment(0);
                updateTabState(0);
                //申请权限
                requestPermissions();
                //检查App版本
                checkAppVersion();
            } else {
                // For example, start(context, 3) ends here and opens the message tab. An index
                // above 4 adds no fragment, but updateTabState's default branch still checks the
                // home tab.
                showPage(pageIndex);
            }

        } else {
            goToActivity(LoginActivity.class);
        }
    }

    @Override
    public void initListener() {
        // The whole tab layout takes the click, so taps on its check box or text area lead to the
        // same handler.
        homeLayout.setOnClickListener(this);
        liveCircleLayout.setOnClickListener(this);
        schoolLiveLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each layout maps to an index from 0 to 4 in bar order, and the fragment and the
        // highlight are always switched together so they stay in step.
        switch (view.getId()) {
            case R.id.ll_home:
                showFragment(0);
                updateTabState(0);
                break;
            case R.id.ll_liveCircle:
                showFragment(1);
                updateTabState(1);
                break;
            case R.id.ll_schoolLive:
                showFragment(2);
                updateTabState(2);
                break;
            case R.id.ll_message:
                showFragment(3);
                updateTabState(3);
                break;
            case R.id.ll_me:
                showFragment(4);
                updateTabState(4);
                break;
        }
    }

    @Override
    public void refresh() {

    }

    //只显示fragment，其他隐藏
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // All existing fragments are hidden first in the same transaction, which leaves only the
        // chosen one visible. None is ever removed from R.id.frameLayout, so each keeps its state
        // across tab switches.
        hideAllFragments(transaction);
        switch (position) {
            case 0:
                // The status bar colour and font are set only when a fragment that already exists
                // is shown again; on first creation the branch only adds the fragment.
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                    ImmersionBar.with(mInstance)
                            .statusBarDarkFont(false, 0.2f)
                            .statusBarColor(R.color.yellow)
                            .init();
                } else {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frameLayout, homeFragment);
                }
                break;
            case 1:
                if (liveCircleFragment != null) {
                    transaction.show(liveCircleFragment);
                    ImmersionBar.with(mInstance)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.gray_body)
                            .init();
                } else {
                    liveCircleFragment = new LiveCircleFragment();
                    transaction.add(R.id.frameLayout, liveCircleFragment);
                }
                break;
            case 2:
                if (schoolLiveFragment != null) {
                    transaction.show(schoolLiveFragment);
                    ImmersionBar.with(mInstance)
                            .statusBarDarkFont(false, 0.2f)
                            .statusBarColor(R.color.school_life_top_color)
                            .init();
                } else {
                    schoolLiveFragment = new SchoolLiveFragment();
                    transaction.add(R.id.frameLayout, schoolLiveFragment);
                }
                break;
            case 3:
                if (messageFragment != null) {
                    transaction.show(messageFragment);
                    ImmersionBar.with(mInstance)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.gray_body)
                            .init();
                } else {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.frameLayout, messageFragment);
                }
                break;
            case 4:
                if (meFragment != null) {
                    transaction.show(meFragment);
                    ImmersionBar.with(mInstance)
                            .statusBarDarkFont(true, 0.2f)
                            .statusBarColor(R.color.white)
                            .init();
                } else {
                    meFragment = new MeFragment();
                    transaction.add(R.id.frameLayout, meFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the whole transaction as one change, so the hides and the show or add
        // take effect together.
        transaction.commit();

    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (liveCircleFragment != null) {
            transaction.hide(liveCircleFragment);
        }
        if (schoolLiveFragment != null) {
            transaction.hide(schoolLiveFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // 保存已附加的fragment引用
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (liveCircleFragment == null && fragment instanceof LiveCircleFragment) {
            liveCircleFragment = (LiveCircleFragment) fragment;
        }
        if (schoolLiveFragment == null && fragment instanceof SchoolLiveFragment) {
            schoolLiveFragment = (SchoolLiveFragment) fragment;
        }
        if (messageFragment == null && fragment instanceof MessageFragment) {
            messageFragment = (MessageFragment) fragment;
        }
        if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = (MeFragment) fragment;
        }
    }

    //更新tab状态
    private void updateTabState(int position) {
        // Each branch checks exactly one tab's check box and text and clears the other four; any
        // index outside 0 to 4 checks home.
        switch (position) {
            case 0:
                homeCheckBox.setChecked(true);
                homeCheckedText.setChecked(true);
                liveCircleCheckBox.setChecked(false);
                liveCircleCheckedText.setChecked(false);
                schoolLiveCheckBox.setChecked(false);
                schoolLiveCheckedText.setChecked(false);
                messageCheckBox.setChecked(false);
                messageCheckedText.setChecked(false);
                meCheckBox.setChecked(false);
                meCheckedText.setChecked(false);
                break;
            case 1:
                homeCheckBox.setChecked(false);
                homeCheckedText.setChecked(false);
                liveCircleCheckBox.setChecked(true);
                liveCircleCheckedText.setChecked(true);
                schoolLiveCheckBox.setChecked(false);
                schoolLiveCheckedText.setChecked(false);
                messageCheckBox.setChecked(false);
                messageCheckedText.setChecked(false);
                meCheckBox.setChecked(false);
                meCheckedText.setChecked(false);
                break;
            case 2:
                homeCheckBox.setChecked(false);
                homeCheckedText.setChecked(false);
                liveCircleCheckBox.setChecked(false);
                liveCircleCheckedText.setChecked(false);
                schoolLiveCheckBox.setChecked(true);
                schoolLiveCheckedText.setChecked(true);
                messageCheckBox.setChecked(false);
                messageCheckedText.setChecked(false);
                meCheckBox.setChecked(false);
                meCheckedText.setChecked(false);
                break;
            case 3:
                homeCheckBox.setChecked(false);
                homeCheckedText.setChecked(false);
                liveCircleCheckBox.setChecked(false);
                liveCircleCheckedText.setChecked(false);
                schoolLiveCheckBox.setChecked(false);
                schoolLiveCheckedText.setChecked(false);
                messageCheckBox.setChecked(true);
                messageCheckedText.setChecked(true);
                meCheckBox.setChecked(false);
                meCheckedText.setChecked(false);
                break;
            case 4:
                homeCheckBox.setChecked(false);
                homeCheckedText.setChecked(false);
                liveCircleCheckBox.setChecked(false);
                liveCircleCheckedText.setChecked(false);
                schoolLiveCheckBox.setChecked(false);
                schoolLiveCheckedText.setChecked(false);
                messageCheckBox.setChecked(false);
                messageCheckedText.setChecked(false);
                meCheckBox.setChecked(true);
                meCheckedText.setChecked(true);
                break;
            default:
                homeCheckBox.setChecked(true);
                homeCheckedText.setChecked(true);
                liveCircleCheckBox.setChecked(false);
                liveCircleCheckedText.setChecked(false);
                schoolLiveCheckBox.setChecked(false);
                schoolLiveCheckedText.setChecked(false);
                messageCheckBox.setChecked(false);
                messageCheckedText.setChecked(false);
                meCheckBox.setChecked(false);
                meCheckedText.setChecked(false);
                break;
        }
    }

    //更改到指定page
    public void showPage(int page) {
        // Uses the same pairing as onClick, for callers outside the bar such as initData.
        showFragment(page);
        updateTabState(page);
    }


    //检查更新
    private void checkAppVersion() {
        //应用内检查更新
        Logger.debugTagged("VersionUpDate==", ">>>>>>>>>>>>>>>>>>>VersionUpDate");
        //版本检查更新
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.CHECK_VERSION)
                .addParam("type", 2)
                .addParam("version", CommonUtils.getVersionCode(this))
                .postAsync(new MyObjectCallBack<VersionUpDate>(this) {
                    // The request posts type 2 and the installed version code, and this callback
                    // branches first on body code, then on data.status, then on data.is_force.
                    @Override
                    public void onSuccess(Response<VersionUpDate> response) {
                        Logger.info("版本更新--->" + response.body().data);
                        try {
                            // Only code 200 carries version data. Code 400 and every other code
                            // just show a toast, and any exception thrown while reading the body,
                            // such as from a null data field, is caught and reported as a server
                            // fault.
                            if (response.body().code == 200) {
                                versionInfo = response.body();
                                // Status 1 means there is nothing to do, and versionInfo stays
                                // stored. Status 2 sets forceUpdate and opens the dialog, and
                                // other statuses do nothing.
                                if (versionInfo.data.status == 1) {
                                    return;
                                }

                                if (versionInfo.data.status == 2) {
                                    if (versionInfo.data.is_force == 1) {
                                        forceUpdate = true;
                                    } else if (versionInfo.data.is_force == 2) {
                                        forceUpdate = false;
                                    }
                                    showUpdatePrompt();
                                }
                            } else if (response.body().code == 400) {
                                ToastUtils.showToast(mInstance, "400-数据错误");
                            } else {
                                ToastUtils.showToast(mInstance, response.body().code + "服务器错误");
                            }
                        } catch (Exception ex) {
                            ToastUtils.showToast(mInstance, "服务器异常");
                        }
                    }
                });

    }

    //升级检查提示
    public void showUpdatePrompt() {
        if (forceUpdate) {
//        弹出强制升级提示
            showUpdateDialog(forceUpdate);
        } else {
            //弹出提示窗口更新
            showUpdateDialog(forceUpdate);
        }
    }

    //实现更新Apk提醒
    private void showUpdateDialog(boolean mustUpdate) {

        // The optional dialog keeps normal cancelling. Its listener's onShow begins the download
        // and onHide only closes the dialog.
        if (!mustUpdate) {
            //可选更新 - 不是强制
            updateDialog = new UpdateAppDialog(this, CommonUtils.getScreenWidth(mInstance));
            updateDialog.setMustUpdate(false);
            updateDialog.setMessageText(versionInfo.data.descript);
            updateDialog.setChoiceListener(new VisibilityListener() {
                @Override
                public void onShow() {
                    updateDialog.dismiss();
                    //下载apk
                    // Below Android 10 the download waits for the storage permission; from 10 on the
                    // permission neither governs the download nor can always be granted.
                    if (AndroidVersionUtils.getVersion() < Build.VERSION_CODES.Q
                            && ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Asks with request code 3 and stops here. onRequestPermissionsResult
                        // calls downloadApk once the first result is granted, so a refusal quietly
                        // ends the optional update.
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE}, 3);
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        return;
                    }
                    // The same reset is applied on 7.0 and later when the download can start at
                    // once.
                    if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.N) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                    }
                    downloadApk();
                }

                @Override
                public void onHide() {
                    updateDialog.dismiss();
                }
            });
            updateDialog.show();
        } else {

            //强制更新
            updateDialog = new UpdateAppDialog(this, CommonUtils.getScreenWidth(mInstance));
            // The forced dialog cannot be cancelled or closed by an outside touch, and its key
            // listener swallows back, so the update button is the only way forward.
            updateDialog.setMustUpdate(true);
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setMessageText(versionInfo.data.descript);
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // A first back press, with repeat count 0, is consumed. Repeat events from a
                    // held key return false and go on to the dialog's own key handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            updateDialog.setUpdateListener(new OnActionListener() {
                @Override
                public void onAction() {

                    updateDialog.dismiss();
                    //下载apk
                    downloadApk();
                }
            });
            updateDialog.show();
        }
    }


    private void downloadApk() {
        /*sd卡download目录下的apk文件*/
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
        // Any earlier file at this path is deleted before the request, so the installer below
        // opens the new download.
        final File file = new File(sdDir + "/xiaoJingLing.apk");

        if (file.exists()) {
            file.delete();
        }
        // Downloads data.url with this activity as the request tag. The callbacks below start the
        // progress dialog, update it, record a failure and finally hand the file to the installer.
        OkGo.<File>get(versionInfo.data.url)
                .tag(this)
                .execute(new FileCallback("xiaoJingLing.apk") {
                    // Set only by onError; onFinish reads it because onFinish runs after success
                    // and failure alike.
                    private boolean downloadFailed = false;

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Created here so that downloadProgress updates this same instance and
                        // onFinish closes it; the user cannot dismiss it.
                        progressDialog = new ProgressDialog(MainActivity.this);
                        progressDialog.setMessage("开始下载..");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.show();
                    }


                    // Nothing runs on success itself; the install starts from onFinish while
                    // downloadFailed is still false.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<File> response) {
                        super.onError(response);
                        downloadFailed = true;
                        ToastUtils.showToast(mInstance, "下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        progressDialog.setMessage("下载中...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setMax(100);
                        // fraction runs from 0 to 1, so multiplying by 100 gives a percentage
                        // against a max of 100; for example, 0.374 becomes 37.4 and is cut to 37.
                        progressDialog.setProgress((int) (progress.fraction * 100));
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A failed forced download shows the forced dialog again, so the user
                        // stays there until a download succeeds; a failed optional download simply
                        // ends.
                        if (downloadFailed) {
                            if (forceUpdate) {
                                showUpdatePrompt();
                            }
                            return;
                        }
                        //调用系统安装器
                        Intent intent = new Intent();
                        //设置活动
                        intent.setAction(Intent.ACTION_VIEW);
                        final Uri data = Uri.fromFile(file);
                        //设置文件数据类型
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                            // 生成文件的uri，authority为xml文件中<provider>标签的android:authorities属性值
                            Uri contentUri = FileProvider.getUriForFile(mInstance.getApplicationContext(),
                                    "com.ralmelor.elves.model.MyFileProvider", file);

                            //设置为可读文件
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // setFlags rather than addFlags is used, so the read grant is the only
                            // flag on this intent.
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(data, "application/vnd.android.package-archive");
                        }

                        // The installer's outcome comes back to onActivityResult under
                        // INSTALL_REQUEST_CODE.
                        startActivityForResult(intent, INSTALL_REQUEST_CODE);
                    }
                });
    }

    /**
     * 应用内权限申请弹窗
     */

    private ArrayList<String> grantedPermissions;
    private RxPermissions rxPermissions;

    private void requestPermissions() {

        // A new list is made on each call, so the count of six below covers only grants from this
        // request.
        grantedPermissions = new ArrayList<>();
        if (grantedPermissions.size() > 0) {
            grantedPermissions.clear();
        }
        rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // requestEach emits one Permission for each of the six names; every
                        // denial, whether the rationale flag is set or not, leads to the same
                        // dialog.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            grantedPermissions.add(permission.name);

                            // Only when all six have been granted, so the list reaches 6, is the
                            // VM policy reset on 7.0 and later.
                            if (grantedPermissions.size() == 6) {
                                if (AndroidVersionUtils.getVersion() >= Build.VERSION_CODES.N) {
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                }
                            }

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            showPermissionRationale(permission.name);
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            showPermissionRationale(permission.name);
                        }
                    }
                });
    }

    //提示去app设置授权
    private void showPermissionRationale(String permission) {
        // Strips the 19-character prefix "android.permission.", so "android.permission.CAMERA"
        // becomes "CAMERA".
        String str = permission.substring(19, permission.length());
        // Known suffixes become the Chinese labels shown in the dialog, and a suffix that does not
        // match is shown as it is.
        switch (str) {
            case "READ_EXTERNAL_STORAGE":
                str = "SD卡读取";
                break;
            case "WRITE_EXTERNAL_STORAGE":
                str = "SD卡存储";
                break;
            case "CALL_PHONE":
                str = "打电话";
                break;
            case "READ_CONTACTS":
                str = "读取通讯录";
                break;
            case "CAMERA":
                str = "相机";
                break;
            case "ACCESS_COARSE_LOCATION":
                str = "定位";
                break;
        }

        // The dialog cannot be cancelled, so the user must tap a button: "去授权" opens the app
        // settings through CommonUtils and then closes the dialog, while "暂不授权" only closes it.
        final Dialog dialog = new Dialog(this, R.style.XBDialogs);
        dialog.setContentView(R.layout.pay_dialog);
        dialog.setCancelable(false);
        //内容
        TextView tv_oneText = (TextView) dialog.findViewById(R.id.tv_oneText);
        //按钮
        Button dialog_button_cancle = (Button) dialog.findViewById(R.id.dialog_button_cancle);
        Button dialog_button_ok = (Button) dialog.findViewById(R.id.dialog_button_ok);

        tv_oneText.setText("您还未授权" + str + "权限");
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

                CommonUtils.openAppSettings(mInstance);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down goes to handleBackPress and returns without calling super.onKeyDown;
        // every other key takes the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // For example, a press at 0 ms sets the flag and shows the toast, and the timer clears it
        // at 2000 ms; a second press at 1500 ms finishes the screen, but one at 2500 ms starts
        // over.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再点一次退出应用！", Toast.LENGTH_SHORT).show();
            // java.util.Timer runs this task on its own background thread, not the main thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 is the storage request from the optional update dialog. Only a grant of its
        // single permission resumes the download, and a denial does nothing further.
        if (requestCode == 3 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadApk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A cancelled forced install checks again, which reopens the forced dialog while the
            // server still reports a forced update; a completed install whose stored status was 2
            // also checks again.
            case INSTALL_REQUEST_CODE:
                if (resultCode == RESULT_CANCELED) {
                    //取消
                    if (forceUpdate) {
                        checkAppVersion();
                    }
                } else if (resultCode == RESULT_OK) {
                    //完成
                    if (versionInfo.data.status == 2) {
                        checkAppVersion();
                    }
                }
                break;
        }
    }


    public static boolean isForeground = false;
    /**
     * Intent action and extra key names kept as public constants so that other classes can use
     * them.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.ralmelor.elves.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    public static boolean mainInitialized = true;
    @Override
    protected void onStart() {
        super.onStart();
        Logger.debugTagged("onStart==", ">>>>>>>>>>>>>>>>>>>onStart");
        // onStart and onStop both recompute inForeground from the running process list instead of
        // toggling it, and only log the result.
        inForeground = isAppInForeground();
        if (inForeground) { //true切到前台，false,切到后台
            Logger.debugTagged("main", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Logger.debugTagged("onStop==", ">>>>>>>>>>>>>>>>>>>onStop");
        inForeground = isAppInForeground();
        if (!inForeground) { //true切到前台，false,切到后台
            Logger.debugTagged("main", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManager.finishAll();
    }

    @Override
    protected void onResume() {
        // A static flag that is true only between onResume and onPause, readable by other classes
        // without a reference to this activity.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }


    public boolean isAppInForeground() {
        // This local variable holds the system ActivityManager service, which differs from the
        // inherited activityManager that onDestroy uses.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Returns true only for a process with IMPORTANCE_FOREGROUND whose name equals this
            // app's process name; with no such process the method returns false.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getApplicationInfo().processName)) {

                Logger.debugTagged("main", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Logger.debugTagged("main", "EntryActivity isRunningBackGround");
        return false;
    }

    private String getGpsStatusMessage(int gpsStatus) {
        String str = "";
        // Maps status codes 0 to 4 to Chinese messages, and any other code gives the empty string.
        switch (gpsStatus) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
            default:
                break;
        }
        return str;
    }
}
