/*
 * Groups two callback interfaces, one for a selected index and one for completion.
 */
package com.ralmelor.elves.listener;

public interface ListenerHolder {

    interface OnIndexSelectListener{
        void onIndexSelected(int index);
    }


    interface OnCompletionListener {
        void onComplete();
    }

}
