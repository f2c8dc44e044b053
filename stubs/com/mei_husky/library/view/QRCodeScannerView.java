// Stand-in for QRCodeScannerView (com.mei_husky.library.view): a plain view with no camera. It never decodes by
// itself: a test hands it a result with deliverDecodedText(String), which calls
// OnQRCodeScannerListener.onDecodeFinish(text, new PointF[0]) only while the camera is started.
// startCamera() starts only if OnCheckCameraPermissionListener (when set) returns true; otherwise it waits for
// grantCameraPermission().
package com.mei_husky.library.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeScannerView extends View {

    public interface OnQRCodeScannerListener {
        void onDecodeFinish(String text, PointF[] points);
    }

    public interface OnCheckCameraPermissionListener {
        boolean onCheckCameraPermission();
    }

    private OnQRCodeScannerListener qrCodeReadListener;
    private OnCheckCameraPermissionListener permissionListener;
    private long autofocusInterval;
    private boolean torchEnabled;
    private boolean backCamera;
    private boolean cameraStarted;
    private boolean waitingForPermission;

    public QRCodeScannerView(Context context) {
        super(context);
    }

    public QRCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutofocusInterval(long intervalMillis) {
        autofocusInterval = intervalMillis;
    }

    public long getAutofocusInterval() {
        return autofocusInterval;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setBackCamera() {
        backCamera = true;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setOnQRCodeReadListener(OnQRCodeScannerListener listener) {
        qrCodeReadListener = listener;
    }

    public void setOnCheckCameraPermissionListener(OnCheckCameraPermissionListener listener) {
        permissionListener = listener;
    }

    public void startCamera() {
        if (permissionListener != null && !permissionListener.onCheckCameraPermission()) {
            waitingForPermission = true;
            return;
        }
        waitingForPermission = false;
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
        waitingForPermission = false;
    }

    /** The camera permission was granted: a start that was waiting for it now happens. */
    public void grantCameraPermission() {
        if (waitingForPermission) {
            waitingForPermission = false;
            cameraStarted = true;
        }
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    /** Test hook standing in for the decoder: reports text to the listener if the camera is started. */
    public void deliverDecodedText(String text) {
        if (cameraStarted && qrCodeReadListener != null) {
            qrCodeReadListener.onDecodeFinish(text, new PointF[0]);
        }
    }
}
