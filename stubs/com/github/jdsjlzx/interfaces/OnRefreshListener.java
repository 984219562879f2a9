package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView's (com.github.jdsjlzx) pull-to-refresh listener. */
public interface OnRefreshListener {
    void onRefresh();
}
