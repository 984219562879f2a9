package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's Closeable: the handle a menu click gets to
 * close the opened menu. Backed by com.yanzhenjie.recyclerview:x:1.3.2's SwipeMenuBridge (see
 * SwipeMenuRecyclerView).
 */
public interface Closeable {
    void smoothCloseMenu();
}
