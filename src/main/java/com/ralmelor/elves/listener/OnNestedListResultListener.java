/*
 * Callback delivering a result as a list of string lists.
 */
package com.ralmelor.elves.listener;

import java.util.List;

public interface OnNestedListResultListener {
    void onResult(List<List<String>> list);
}
