/*
 * Wraps a one-wheel options picker that lists colleges, the top level of the category tree.
 * setItems builds the picker around the list. Confirming calls returnData, whose select callback
 * sends the chosen entry's id, text and pid to the select listener. It also hands the entry's
 * getSonX list and wheel index to the child listener. Cancel closes the picker without reporting
 * anything.
 */
package com.ralmelor.elves.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.Bean.SchoolKeCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.listener.OnStringIntListener;
import com.ralmelor.elves.listener.OnCategorySelectListener;

import java.util.List;

/**
 * 学院样式
 */
public class CollegePicker {

    private Context context;
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    private String title;
    private OnStringIntListener selectListener;//选择监听
    private OnCategorySelectListener childListener;

    public CollegePicker(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Each call builds a new picker and replaces the previous one; show has no effect until this
     * has run once.
     */
    public CollegePicker setItems(final List<SchoolKeCategoryBean> items) {
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            //选择后
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The check is an exact string match on the title. A picker built with any other
                // title reports nothing, and confirm only closes it.
                if (TextUtils.equals("院系",title)){
                    if (UiHelper.isNotEmpty(items)){
                        if (selectListener != null){
                            selectListener.onResult(items.get(options1).getId(), items.get(options1).getPickerViewText(),
                                    items.get(options1).getPid());
                        }
                        if (childListener != null){
                            // The child listener receives the chosen entry's getSonX list and its
                            // wheel index, not its id.
                            childListener.onSubCategorySelected(items.get(options1).getSonX(), options1);
                        }
                        Logger.warnTagged("选中的院系===",items.get(options1).getPickerViewText());
                    }
                }
            }
        }).setLayoutRes(R.layout.school_yx_zy_class__custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                tvTitle.setText("选择"+title);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onOptionsSelect for the current wheel position. With an
                        // empty list it is skipped, no listener runs, and the picker only closes.
                        if (UiHelper.isNotEmpty(items)){
                            pickerView.returnData();
                        }
                        pickerView.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(false).build();
        pickerView.setPicker(items);
        return this;
    }

    public void show() {
        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * Does nothing before setItems or when the picker is not showing.
     */
    public void dismiss() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }

    public void setOnSelectListener(OnStringIntListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnChildSelectListener(OnCategorySelectListener childListener) {
        this.childListener = childListener;
    }


    /**
     * The context is set first because setItems hands it to the builder.
     */
    public void setContextAndItems(Context context, List<SchoolKeCategoryBean> list){
        this.context = context;
        setItems(list);
    }
}
