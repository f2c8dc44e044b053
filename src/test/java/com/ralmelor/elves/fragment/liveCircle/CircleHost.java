/*
 * Hosts one fragment for a test: show builds a fully set-up activity and places the fragment over
 * its content view, and the lifecycle hooks do nothing.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.support.v4.app.Fragment;

import com.ralmelor.elves.R;
import com.ralmelor.elves.base.BaseActivity;

import org.robolectric.Robolectric;

/** A test-only host for the live-circle fragments, as MainActivity hosts them. */
public class CircleHost extends BaseActivity {

    public static <T extends Fragment> T show(T fragment) {
        CircleHost host = Robolectric.buildActivity(CircleHost.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view is ready by the time show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.foot_view_layout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void refresh() {
    }
}
