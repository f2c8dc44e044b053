// Stand-in for QRCodeScannerView's cover (com.mei_husky.library.view.QRCoverView): stores its look settings and
// draws only the outside colour around a centred scanner rectangle.
package com.mei_husky.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class QRCoverView extends View {

    private int outsideColor;
    /**
     * Here cornerColor and connerFace only go back out through their getters, and onDraw paints
     * nothing with them. The library's cover view draws corner marks around the scanner window.
     */
    private int cornerColor;
    private boolean connerFace;
    private int scannerWidthDp = 200;
    private int scannerHeightDp = 200;
    private final Paint paint = new Paint();

    public QRCoverView(Context context) {
        super(context);
    }

    public QRCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverViewOutsideColor(int color) {
        outsideColor = color;
        invalidate();
    }

    public int getCoverViewOutsideColor() {
        return outsideColor;
    }

    public void setCoverViewCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    public int getCoverViewCornerColor() {
        return cornerColor;
    }

    public void setCoverViewConnerFace(boolean face) {
        connerFace = face;
        invalidate();
    }

    public boolean isCoverViewConnerFace() {
        return connerFace;
    }

    /** Size of the scanner window in dp. */
    public void setCoverViewScanner(int widthDp, int heightDp) {
        scannerWidthDp = widthDp;
        scannerHeightDp = heightDp;
        invalidate();
    }

    public int getCoverViewScannerWidth() {
        return scannerWidthDp;
    }

    public int getCoverViewScannerHeight() {
        return scannerHeightDp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scannerWidthDp, getResources().getDisplayMetrics());
        float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scannerHeightDp, getResources().getDisplayMetrics());
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        paint.setColor(outsideColor);
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, top + h, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, left, top + h, paint);
        canvas.drawRect(left + w, top, getWidth(), top + h, paint);
    }
}
