package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's menu click listener. SwipeMenuRecyclerView
 * calls it from com.yanzhenjie.recyclerview:x:1.3.2's OnItemMenuClickListener.
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
