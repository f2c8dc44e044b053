/*
 * Looks up child views by id and keeps them in a SparseArray stored as the root view's tag, so
 * later lookups on the same root skip findViewById.
 */
package com.ralmelor.elves.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findViewCached(View mRootView, int id) {
        SparseArray<View> mViewCache = (SparseArray<View>) mRootView.getTag();
        if (mViewCache == null) {
            mViewCache = new SparseArray<View>();
            mRootView.setTag(mViewCache);
        }

        View result = mViewCache.get(id);
        if (result != null) {
            return (T) result;
        }

        result = mRootView.findViewById(id);
        mViewCache.put(id, result);
        return (T) result;
    }
}
