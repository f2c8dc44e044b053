package com.ralmelor.elves.view.PageGridView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** The page dots under the paged home menu. */
public class MyPageIndicator extends LinearLayout {

    public MyPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page, the first selected. */
    public void initIndicator(int pageCount) {
        removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams((int) (6 * d), (int) (6 * d));
            lp.setMargins((int) (3 * d), 0, (int) (3 * d), 0);
            addView(dot, lp);
            setDot(i, i == 0);
        }
    }

    public void setSelectedPage(int position) {
        setDot(position, true);
    }

    public void setUnselectedPage(int position) {
        setDot(position, false);
    }

    private void setDot(int position, boolean selected) {
        View dot = getChildAt(position);
        if (dot == null) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(selected ? 0xFFFFB400 : 0xFFDDDDDD);
        dot.setBackground(shape);
        dot.setSelected(selected);
    }
}
