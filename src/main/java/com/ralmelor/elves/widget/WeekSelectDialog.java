/*
 * Shows a full-width dialog with a five-column, multi-select grid of week labels, and every item
 * starts selected. A select-all row switches between selecting every item and clearing the
 * selection, and picking any single item clears the select-all flag and checkbox. Pressing OK
 * turns the adapter's selected positions back into labels and passes them, with the flag, to
 * notifyResult before dismissing. Cancel clears the selection and dismisses, while the backdrop
 * only dismisses.
 */
package com.ralmelor.elves.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.TimeTableSelectAdapter;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 周数选择对话框
 * </pre>
 */
public class WeekSelectDialog extends Dialog implements View.OnClickListener {

    private List<String> weekList;
    private TimeTableSelectAdapter adapter;
    private List<Integer> selectedPositions;
    private CheckBox selectAllBox;

    /**
     * Tracks the select-all state for both the toggle row and the result, and starts true because
     * initView selects every item. Any single item selection sets it false, even if every item
     * ends up selected.
     */
    private boolean allSelected = true;

    public WeekSelectDialog(Context context, List<String> list) {
        super(context, R.style.week_select_dialog);
        setContentView(R.layout.dialog_week_select);
        this.weekList = list;

        Window window = getWindow();
        // Zeroing the decor padding and using MATCH_PARENT width lets the dialog span the full
        // screen width, while its height wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Must run after setContentView, because it looks up views in that layout, and after
        // weekList is set, because the adapter is built from it.
        initView(context);
    }

    private void initView(Context context) {
        TextView ok = (TextView) findViewById(R.id.ok);
        TextView cancle = (TextView) findViewById(R.id.cancel);
        LinearLayout ll_selectAll = (LinearLayout) findViewById(R.id.ll_selectAll);
        RelativeLayout rl_dialog_back = (RelativeLayout) findViewById(R.id.rl_dialog_back);
        selectAllBox = (CheckBox) findViewById(R.id.ck_allSelected);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        ll_selectAll.setOnClickListener(this);
        rl_dialog_back.setOnClickListener(this);
        RecyclerView rcvweek = (RecyclerView) findViewById(R.id.rcv_week);
        // Five columns, so labels fill each row of five from left to right.
        rcvweek.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new TimeTableSelectAdapter(context, weekList);
        rcvweek.setAdapter(adapter);
        adapter.setSelectMode(com.hz.android.easyadapter.EasyAdapter.SelectMode.MULTI_SELECT);

        //全选
        selectAll(weekList);
        selectAllBox.setChecked(true);

        // Attached only after the initial select-all, so that call cannot reach this listener and
        // clear allSelected.
        adapter.setOnItemSelectedListener(new com.hz.android.easyadapter.EasyAdapter.OnItemSelectedListener() {
            //选中一个，取消全选
            @Override
            public void onSelected(int i) {
                allSelected = false;
                selectAllBox.setChecked(false);
            }
        });
    }

    /**
     * 全选
     *
     * @param list
     */
    private void selectAll(List<String> list) {
        if (UiHelper.isNotEmpty(list)) {
            // For three labels this builds {0, 1, 2}, one position per index. A list that
            // UiHelper.isNotEmpty rejects skips the selection entirely.
            int[] positions = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                positions[i] = i;
            }
            adapter.selectPositions(positions);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                Logger.warnTagged("多选项位置==", adapter.getSelectedPositions() + "");
                selectedPositions = new ArrayList<>();
                // With no labels at all, the result is the fixed text (未选择). With labels but
                // nothing selected, no result is sent and the dialog just closes.
                if (!UiHelper.isNotEmpty(weekList)) {
                    notifyResult("(未选择)", allSelected);
                } else {
                    List<Integer> list = adapter.getSelectedPositions();
                    if (UiHelper.isNotEmpty(list)) {
                        // Positions map back to labels by index. For example, positions 0 and 2
                        // over the labels 1, 2, 3 give the labels 1 and 3 joined with commas,
                        // followed by 周.
                        selectedPositions = list;
                        List<String> wanted = new ArrayList<>();
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            wanted.add(weekList.get(selectedPositions.get(i)));
                        }
                        //通知
                        notifyResult(StringUtils.join(wanted, ',') + "周", allSelected);
                    }
                }
                dismiss();
                break;
            case R.id.ll_selectAll:
                // Toggles by the flag rather than the checkbox, so after a single pick has cleared
                // the flag, this row selects everything again.
                if (allSelected) {
                    selectAllBox.setChecked(false);
                    adapter.clearSelection();
                    allSelected = false;
                } else {
                    selectAllBox.setChecked(true);
                    selectAll(weekList);
                    allSelected = true;
                }
                break;
            case R.id.cancel:
                // Leaves the adapter with no selection, whereas the backdrop case below dismisses
                // and keeps the current selection.
                adapter.clearSelection();
                dismiss();
                break;
            case R.id.rl_dialog_back:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the label text and the select-all flag when OK is pressed. The body is empty, so
     * the result is only used through an override.
     */
    public void notifyResult(String name, boolean allSelected) {

    }
}
