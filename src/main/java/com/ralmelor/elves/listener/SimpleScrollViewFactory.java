/*
 * A ViewFactory that inflates the view_simplescrollview layout without a parent, so the caller has
 * to attach the returned view.
 */
package com.ralmelor.elves.listener;

import android.view.LayoutInflater;
import android.view.View;

import com.ralmelor.elves.R;

public class SimpleScrollViewFactory implements TimetableCallbacks.ViewFactory {
    @Override
    public View createView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.view_simplescrollview,null,false);
    }
}
