package com.ralmelor.elves.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** MainActivity started on one tab, as the app's own screens start it (MainActivity.start). */
public final class MainTabs {

    private MainTabs() {
    }

    public static MainActivity main(int page) {
        return start(page).get();
    }

    public static ActivityController<MainActivity> start(int page) {
        Context app = RuntimeEnvironment.getApplication();
        appTask();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("pageIndex", page))
                .setup();
    }

    /** Android lists the app's own running task (HomeFragment logs its top package); Robolectric lists none. */
    public static void appTask() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on one of the app's views, then a frame (ButterKnife takes one click a frame). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
