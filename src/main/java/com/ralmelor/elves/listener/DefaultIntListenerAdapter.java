/*
 * A do-nothing OnIndexSelectListener; each selected index is received and discarded.
 */
package com.ralmelor.elves.listener;

public class DefaultIntListenerAdapter implements ListenerHolder.OnIndexSelectListener {
    @Override
    public void onIndexSelected(int index) {

    }
}
