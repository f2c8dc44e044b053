/*
 * Scans a QR code with the camera and opens the payment screen with the decoded text. initData
 * configures the scanner and its cover frame, and initListener installs the decode and permission
 * callbacks. onResume and onPause start and stop the camera as the screen gains and loses the
 * foreground. When the scanner checks for camera access, the request is made here, and
 * onRequestPermissionsResult forwards a grant back to the view.
 */
package com.ralmelor.elves.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.mei_husky.library.view.QRCodeScannerView;
import com.mei_husky.library.view.QRCoverView;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.schoolLife.ErWeiMaScanPayAct;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;

public class ErWeiMaAct extends BaseActivity {

    @Bind(R.id.scanner_view)
    QRCodeScannerView mScannerView;
    @Bind(R.id.cover_view)
    QRCoverView mCoverView;
    /**
     * The request code of the camera permission request, checked in onRequestPermissionsResult.
     */
    private final int cameraRequestCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_er_wei_ma;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("扫一扫");
    }

    @Override
    public void initData() {
        // Autofocus repeats every 2000 ms. The cover gets its outside and corner colors and a 220
        // by 220 scan frame.
        mScannerView.setAutofocusInterval(2000L);
        mScannerView.setTorchEnabled(true);
        mCoverView.setCoverViewOutsideColor(R.color.xb_bg1);
        mCoverView.setCoverViewCornerColor(R.color.white);
        mCoverView.setCoverViewConnerFace(true);
        mCoverView.setCoverViewScanner(220, 220);
        mScannerView.setBackCamera();
    }

    @Override
    public void initListener() {
        mScannerView.setOnQRCodeReadListener(new QRCodeScannerView.OnQRCodeScannerListener() {
            @Override
            public void onDecodeFinish(String result, PointF[] points) {
                // An empty decode shows a toast and leaves the camera running for another try.
                // Otherwise the text goes to ErWeiMaScanPayAct under the key content, the camera
                // stops and this screen closes. The result is logged in both cases.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showToast(mInstance, "没有识别到相关内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("content",result);
                    jumpToAct(ErWeiMaScanPayAct.class,bundle);
                    mScannerView.stopCamera();
                    finish();
                }
                Logger.info("结果-->" + result);
            }
        });

        mScannerView.setOnCheckCameraPermissionListener(new QRCodeScannerView.OnCheckCameraPermissionListener() {
            @Override
            public boolean onCheckCameraPermission() {
                // Returns true only when the permission is already granted. Otherwise it requests
                // the permission and returns false, and the answer arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mInstance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(mInstance, new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                    return false;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case cameraRequestCode:
                // Only a single granted result tells the scanner it may use the camera. A denial
                // or an empty result array leaves the scanner without permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mScannerView.grantCameraPermission();
                }
                break;
            default:
        }
    }

    //跳转H5界面
    private void openWebPage(String url) {
        // Opens WebViewAct with the given address under the key url.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpToAct(WebViewAct.class, bundle);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing startCamera here with stopCamera in onPause frees the camera whenever the screen
        // leaves the foreground.
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();

    }
}
