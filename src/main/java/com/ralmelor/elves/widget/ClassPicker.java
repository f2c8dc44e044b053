/*
 * Wraps a one-wheel options picker that lists classes. setItems builds the picker around the list.
 * Confirming calls returnData, whose select callback sends the chosen entry's id, text and pid to
 * the select listener and records its id. The confirm listener then receives that id as a string.
 * Listeners are read when callbacks run, so they may be set before or after setItems, but show
 * does nothing until setItems has run.
 */
package com.ralmelor.elves.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralmelor.elves.Bean.SchoolKeCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.listener.OnStringIntListener;
import com.ralmelor.elves.listener.OnStringSelectedListener;

import java.util.List;

/**
 * 班级样式
 */
public class ClassPicker {

    private Context context;
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    private String title;
    private OnStringIntListener selectListener;//选择监听
    private OnStringSelectedListener confirmListener;//确定监听
    /**
     * The last id recorded by onOptionsSelect; it stays 0 until a selection is made with a
     * non-empty list.
     */
    private int selectedId;

    public ClassPicker(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Each call builds a new picker and replaces the field. The callbacks index into this same
     * list object.
     */
    public ClassPicker setItems(final List<SchoolKeCategoryBean.SonBeanX.SonBean> items) {
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            //选择后
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (UiHelper.isNotEmpty(items)){
                    if (selectListener != null){
                        selectListener.onResult(items.get(options1).getId(),items.get(options1).getPickerViewText(),
                                items.get(options1).getPid());
                    }
                    // Recorded with or without a select listener, for the confirm listener.
                    selectedId = items.get(options1).getId();
                    Logger.warnTagged("选中的班级===",items.get(options1).getPickerViewText());
                    Logger.warnTagged("选中的班级id===",items.get(options1).getId()+"");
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
                        // Without a confirm listener, the sure button neither reports nor closes
                        // the picker. With a listener but an empty list, it only closes the
                        // picker.
                        if (confirmListener != null) {
                            if (UiHelper.isNotEmpty(items)){
                                // returnData reports the current wheel position through
                                // onOptionsSelect, which sets selectedId before the next lines
                                // read it. If the listener were called first, it would get the
                                // previous id.
                                pickerView.returnData();
                                Logger.warnTagged("选中的班级id232434===",selectedId+"");
                                confirmListener.onSelected(selectedId+"");
                            }
                            pickerView.dismiss();
                        }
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

    public void dismiss() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }


    public void setOnSelectListener(OnStringIntListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnConfirmListener(OnStringSelectedListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The context is set first because setItems passes it to the builder.
     */
    public void setContextAndItems(Context context, List<SchoolKeCategoryBean.SonBeanX.SonBean> list){
        this.context = context;
        setItems(list);
    }
}
