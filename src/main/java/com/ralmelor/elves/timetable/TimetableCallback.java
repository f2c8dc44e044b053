/*
 * Lifecycle hooks for a TimetableView. Every method has an empty default body, so a subclass
 * overrides only the events it cares about. getLeftView and getRightView return null unless they
 * are overridden. onItemChanged receives a week number and an init flag.
 */
package com.ralmelor.elves.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralmelor.elves.view.kcb.TimetableView;

/**
 * 课程表控件生命周期回调
 *
 * @see TimetableView
 */
public abstract class TimetableCallback {
    /**
     * TimetableView对象初始化回调
     */
    public void onInit() {
    }

    /**
     * 自定义属性初始化回调
     */
    public void onInflate(Context context, AttributeSet attrs, TimetableView view) {
    }

    /**
     * window可见性变化回调
     */
    public void onVisibilityChanged(boolean visibility) {
    }

    /**
     * 页面重置回调
     */
    public void onReset() {
    }

    /**
     * 释放资源回调
     */
    public void onRelease() {
    }

    /**
     * 返回自定义的左视图
     */
    public LinearLayout getLeftView() {
        return null;
    }

    /**
     * 返回自定义的右视图
     */
    public LinearLayout getRightView() {
        return null;
    }

    /**
     * 切换显示/隐藏非本周课程时的回调
     */
    public void onItemChanged(int week, boolean init) {
    }
}
