// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.configure): settings collected by the builder.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes;
    public boolean isDialog;
    public boolean cancelable = true;
    /**
     * Null here and below keeps the wheel colours; the library's fields are ints with defaults.
     */
    public Integer textColorCenter;
    public Integer dividerColor;
}
