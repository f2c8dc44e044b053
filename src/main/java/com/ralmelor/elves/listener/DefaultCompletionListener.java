/*
 * A do-nothing OnCompletionListener whose onComplete returns at once without effect.
 */
package com.ralmelor.elves.listener;

public class DefaultCompletionListener implements ListenerHolder.OnCompletionListener{
    @Override
    public void onComplete() {

    }
}
