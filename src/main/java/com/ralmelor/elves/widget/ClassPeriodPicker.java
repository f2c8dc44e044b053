/*
 * Builds a three-column wheel picker for a weekday, a starting period and an ending period, and
 * reports the three chosen labels as strings. The constructor fills the column data, build creates
 * the picker view and wires its buttons and callbacks, and show does something only after build.
 * Every weekday shares one period list and every period shares one end list, so the later columns
 * never change with the earlier choice. The change callback only stops the end from falling before
 * the start.
 */
package com.ralmelor.elves.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralmelor.elves.Bean.JieKeSelectItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.listener.OnStringTripleListener;
import com.ralmelor.elves.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 星期、起始节、结束节三级联动选择器
 */
public class ClassPeriodPicker {

    /**
     * Labels "1" to "24"; the change callback parses them back to integers.
     */
    private List<JieKeSelectItem> seasonNumbers;//第几节，
    private List<JieKeSelectItem> periodNumbers;//到第几节
    private List<List<JieKeSelectItem>> sectionNumberGroups;//到第几节的列表分组
    private List<JieKeSelectItem> weekItems;
    /**
     * Column-two data: 24 entries that all point at the same seasonNumbers list, so any weekday
     * index shows identical periods.
     */
    private List<List<JieKeSelectItem>> periodItems;        //  第二项的列表
    /**
     * Column-three data: 24 references to sectionNumberGroups, which itself holds 24 references to
     * periodNumbers, so indexing [week][start][end] always lands in periodNumbers.
     */
    private List<List<List<JieKeSelectItem>>> sectionItems;   //   第三项的列表


    private Context context;
    private OptionsPickerView picker;
    private OnStringTripleListener listener;


    public ClassPeriodPicker(Context context) {
        this.context = context;
        weekItems = new ArrayList<>();
        periodItems = new ArrayList<>();
        sectionItems = new ArrayList<>();

        seasonNumbers = new ArrayList<>();
        periodNumbers = new ArrayList<>();
        sectionNumberGroups = new ArrayList<>();
        /**
         * 周
         */
        for (int i = 0; i < 7; i++) {
            // Assumes AppConfig.WEEK_DAYS holds at least seven entries.
            weekItems.add(new JieKeSelectItem(AppConfig.WEEK_DAYS[i]));
        }
        /**
         * 第几节
         */
        for (int i = 0; i < 24; ) {
            seasonNumbers.add(new JieKeSelectItem(String.valueOf(++i)));
        }
        /**
         * 第几到第几节
         */
        for (int i = 0; i < 24; ) {
            // This gives "到1" to "到24". Index i holds period i+1 in both lists, and the clamp in
            // build relies on that.
            periodNumbers.add(new JieKeSelectItem("到" + ++i));
        }

        for (int i = 0; i < 24; i++) {
            sectionNumberGroups.add(periodNumbers);//到第几节
        }
        for (int i = 0; i < 24; i++) {
            periodItems.add(seasonNumbers);//第几节
        }
        for (int j = 0; j < 24; j++) {
            sectionItems.add(sectionNumberGroups);
        }

    }

    /**
     * Must run before show; it returns this so construction, build and show can be chained.
     */
    public ClassPeriodPicker build() {

        picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = weekItems.get(options1).getPickerViewText();
                // Both lookups go through the shared lists, so tx2 is a start label such as "3"
                // and tx3 an end label such as "到5".
                String tx2 = periodItems.get(options1).get(options2).getPickerViewText();
                String tx3 = sectionItems.get(options1).get(options2).get(options3).getPickerViewText();
                Logger.warnTagged("选中的===", periodItems + "--" + sectionItems);
                // The listener is optional; either way the picker closes after a selection.
                if (listener != null)
                    listener.onResult(tx1, tx2, tx3);
                dismissIfShowing();
            }
        }).setTextColorCenter(android.support.v4.content.ContextCompat.getColor(context, R.color.blue_36))
                .setLayoutRes(R.layout.school_yx_zy_class__custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure);
                        tvTitle.setText("选择节数");
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the library fire onOptionsSelect above with the
                                // current wheel positions, which delivers the result before
                                // dismiss closes the view.
                                picker.returnData();
                                picker.dismiss();
                            }
                        });
                    }
                })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String s1 = periodItems.get(options1).get(options2).name;
                        String s2 = sectionItems.get(options1).get(options2).get(options3).name.replace("到", "");
                        // Example: start "5" at index 4 with end "到3" at index 2 gives 5 > 3, so
                        // the third wheel moves to index 4, which is "到5". Equal values are left
                        // as they are.
                        if (Integer.valueOf(s1) > Integer.valueOf(s2)) {
                            picker.setSelectOptions(options1, options2, options2);
                        } else {
                            picker.setSelectOptions(options1, options2, options3);
                        }
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        picker.setPicker(weekItems, periodItems, sectionItems);
        picker.isDialog();
        picker.setKeyBackCancelable(true);
        return this;
    }

    public void show() {
        // Does nothing before build has been called.
        if (picker != null) {
            picker.show();
        }
    }

    /**
     * Can be called at any time, including before build or while the picker is already hidden.
     */
    public void dismissIfShowing() {
        if (picker != null && picker.isShowing())
            picker.dismiss();
    }


    /**
     * Can be set before or after build, because the selection callback reads the field only when a
     * selection is made.
     */
    public void setListener(OnStringTripleListener listener) {
        this.listener = listener;
    }
}
