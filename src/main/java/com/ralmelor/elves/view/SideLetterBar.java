/*
 * Draws the 26 letters A to Z in equal rows that fill the view's height, and turns touch positions
 * into letters. Each press or move over a row sends that row's letter to the listener and shows it
 * in the overlay; lifting or cancelling hides the overlay. Both the listener and the overlay are
 * optional.
 */
package com.ralmelor.elves.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of initial letters beside a city list; touching a letter reports it and shows it in
 * the overlay.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height: at 520 px tall a row is 20 px, the text
        // is 14 px, and "A" sits on its baseline at y 16.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same rows as onDraw: y 250 on a 520 px bar gives 250 / 520 * 26 = 12.5, cut to
        // 12, which is "M". Moves above or below the bar fall outside 0..25 and report nothing.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (!up && index >= 0 && index < LETTERS.length) {
            if (listener != null) listener.onLetterChanged(LETTERS[index]);
            if (overlay != null) {
                overlay.setText(LETTERS[index]);
                overlay.setVisibility(VISIBLE);
            }
        } else if (up && overlay != null) {
            overlay.setVisibility(GONE);
        }
        // Consuming every event, the down included, keeps the later moves and the up coming to
        // this view.
        return true;
    }
}
