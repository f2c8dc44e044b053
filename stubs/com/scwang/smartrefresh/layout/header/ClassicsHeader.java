// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A one-line text header ("正在刷新..."), shown by SmartRefreshLayout while it refreshes. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public View getView() {
        return this;
    }
}
