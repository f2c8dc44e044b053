// Stand-in for Android-PickerView 4.x (com.contrarywind wheelview): called when a wheel settles on a new item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
