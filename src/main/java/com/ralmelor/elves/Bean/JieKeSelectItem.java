package com.ralmelor.elves.Bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One wheel entry of the weekday / period picker.
 */
public class JieKeSelectItem implements IPickerViewData {
    public String name;

    public JieKeSelectItem(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
