/*
 * Callback for three levels of selection: a top index, a second-level list with an index, and a
 * course list with an index.
 */
package com.ralmelor.elves.listener;

import com.ralmelor.elves.Bean.SchoolKeCategoryBean;

import java.util.List;

public interface OnCategorySelectListener {
    void onCategorySelected(int index);

    void onSubCategorySelected(List<SchoolKeCategoryBean.SonBeanX> sonBeanXList, int index);

    void onCourseSelected(List<SchoolKeCategoryBean.SonBeanX.SonBean> sonBeanList, int index);
}
