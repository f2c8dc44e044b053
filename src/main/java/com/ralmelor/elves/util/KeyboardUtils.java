/*
 * Shows or hides the soft keyboard through InputMethodManager, and reports when it opens or closes
 * by watching the decor view's global layouts.
 */
package com.ralmelor.elves.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘：隐藏、显示，监听弹出与收起
 */
public class KeyboardUtils {

    public interface KeyboardStateListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public static void hideCurrentKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window's token, which is all that
        // hiding needs.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        setKeyboardVisible(view, false);
    }

    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // showSoftInput works only for a view that has focus, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 可见区域比根布局矮出四分之一以上时视为键盘弹出
     */
    public static void listenKeyboardState(Activity activity, final KeyboardStateListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout, so the first call always reports a state; after that,
            // only changes are reported.
            private Boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // The covered height is the root height minus the visible frame's bottom: a root
                // of 2000 px with a visible bottom of 1400 gives 600, which is above 500, so the
                // keyboard counts as shown.
                boolean nowShown = root.getHeight() - visible.bottom > root.getHeight() / 4;
                if (shown == null || shown != nowShown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        });
    }
}
