// Stand-in for the SwipeToLoadLayout library's refresh listener (not served anywhere we reach).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
