// Stand-in for Android-PickerView 4.x (com.contrarywind wheelview): data source of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
