package com.ralmelor.elves.view.PageGridView;

import android.content.Context;
import android.util.AttributeSet;

import com.ralmelor.elves.view.BannerIndicatorView;

/** The page dots under the paged home menu: the banner's dot row, one dot per page. */
public class MyPageIndicator extends BannerIndicatorView {

    public MyPageIndicator(Context context) {
        super(context);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One dot per page, the first selected. */
    public void initIndicator(int pageCount) {
        setCount(pageCount);
    }

    /** Selects the page's dot; the others are drawn unselected. */
    public void setSelectedPage(int position) {
        setSelectPosition(position);
    }

    /** A page other than the selected one: setSelectedPage has already drawn its dot unselected. */
    public void setUnselectedPage(int position) {
    }
}
