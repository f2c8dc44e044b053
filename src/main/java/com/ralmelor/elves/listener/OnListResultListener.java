/*
 * Callback delivering a result as one list of strings.
 */
package com.ralmelor.elves.listener;

import java.util.List;

public interface OnListResultListener {
    void onResult(List<String> list);
}
