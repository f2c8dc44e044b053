// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener): called when a wheel of the picker moves.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
