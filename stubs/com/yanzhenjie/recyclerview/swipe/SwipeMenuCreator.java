package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's menu creator. SwipeMenuRecyclerView calls it
 * from com.yanzhenjie.recyclerview:x:1.3.2's SwipeMenuCreator, with the row's view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
