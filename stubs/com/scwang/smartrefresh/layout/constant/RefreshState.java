// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** The states this stand-in uses: idle, refreshing, loading more. */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
