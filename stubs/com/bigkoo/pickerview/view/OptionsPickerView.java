// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): up to three linked WheelViews shown as an
// overlay on the Activity's content view (or in a Dialog when isDialog(true) / no Activity). The custom layout
// from setLayoutRes is inflated on top; WheelViews with ids "options1/2/3" in it are used, missing ones are
// created in code (inside a LinearLayout with id "optionspicker" if present, else in a row below the layout).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Shows up to three wheels as an overlay or a Dialog, like the library. Unlike the library, it
 * draws a plain cancel/confirm text bar when no layout is set and makes any options1 to options3
 * wheel the layout lacks. The library inflates its bundled layout and takes each wheel from the
 * layout.
 */
public class OptionsPickerView<T> {

    private final PickerOptions opts;
    private final Context context;
    private final Activity activity;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final WheelView[] wheels = new WheelView[3];
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        this.opts = options;
        this.context = options.context;
        this.activity = findActivity(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opts.cancelable) dismiss();
            }
        });
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && keyBackCancelable && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Without an Activity behind the context, this stub uses a Dialog even after
        // isDialog(false), and isDialog() below then answers true. The library's isDialog()
        // returns the builder's setting.
        if (!opts.isDialog && activity != null) {
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            dialog = new Dialog(context);
            dialog.setContentView(contentContainer);
            dialog.setCanceledOnTouchOutside(opts.cancelable);
        }
        initViews();
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private int resolveId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void initViews() {
        View custom;
        if (opts.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(opts.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
        } else {
            custom = buildDefaultTopBar();
        }
        String[] names = {"options1", "options2", "options3"};
        int[] ids = new int[3];
        boolean missing = false;
        for (int i = 0; i < 3; i++) {
            ids[i] = resolveId(names[i]);
            View found = ids[i] != 0 ? custom.findViewById(ids[i]) : null;
            if (found instanceof WheelView) wheels[i] = (WheelView) found;
            else missing = true;
        }
        if (missing) {
            int hostId = resolveId("optionspicker");
            View hostView = hostId != 0 ? custom.findViewById(hostId) : null;
            LinearLayout host;
            if (hostView instanceof LinearLayout) {
                host = (LinearLayout) hostView;
            } else {
                host = new LinearLayout(context);
                host.setOrientation(LinearLayout.HORIZONTAL);
                contentContainer.addView(host, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            for (int i = 0; i < 3; i++) {
                if (wheels[i] != null) continue;
                wheels[i] = new WheelView(context);
                if (ids[i] != 0) wheels[i].setId(ids[i]);
                host.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i].setCyclic(false);
            if (opts.textColorCenter != null) wheels[i].setTextColorCenter(opts.textColorCenter);
            if (opts.dividerColor != null) wheels[i].setDividerColor(opts.dividerColor);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (level < 2) relink(level + 1);
                    if (opts.optionsSelectChangeListener != null) {
                        opts.optionsSelectChangeListener.onOptionsSelectChanged(
                                wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
                    }
                }
            });
        }
        if (opts.customListener != null) opts.customListener.customLayout(custom);
    }

    private View buildDefaultTopBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(30, 20, 30, 20);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View space = new View(context);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(30, 20, 30, 20);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private static <E> E safeGet(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Reloads the wheel at level (1 or 2) from the current choice of the wheels before it. */
    private void relink(int level) {
        if (level == 1 && items2 != null) {
            wheels[1].setAdapter(new ArrayWheelAdapter<T>(safeGet(items2, wheels[0].getCurrentItem())));
            relink(2);
        } else if (level == 2 && items3 != null) {
            List<T> list = safeGet(safeGet(items3, wheels[0].getCurrentItem()), wheels[1].getCurrentItem());
            wheels[2].setAdapter(new ArrayWheelAdapter<T>(list));
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<T>(items1));
        wheels[1].setVisibility(items2 != null ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(items3 != null ? View.VISIBLE : View.GONE);
        if (items2 == null) wheels[1].setAdapter(null);
        if (items3 == null) wheels[2].setAdapter(null);
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /** Moves the wheels without calling the change listener. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        relink(1);
        wheels[1].setCurrentItem(option2);
        relink(2);
        wheels[2].setCurrentItem(option3);
    }

    /** Calls OnOptionsSelectListener.onOptionsSelect with the current wheel positions. */
    public void returnData() {
        if (opts.optionsSelectListener != null) {
            // The View handed over is the content container; the library hands over the clicked
            // view, such as its submit button.
            opts.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), contentContainer);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (isShowing() || activity == null) return;
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        if (decor == null) decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public boolean isShowing() {
        if (dialog != null) return dialog.isShowing();
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
    }

    /** Whether the back key dismisses the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public boolean isDialog() {
        return dialog != null;
    }
}
