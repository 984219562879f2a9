package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's SwipeMenu: the old-style face of one side's
 * menu of com.yanzhenjie.recyclerview:x:1.3.2, which does the work.
 */
public class SwipeMenu {

    /** Same values as LinearLayout.HORIZONTAL / VERTICAL (callers pass either). */
    public static final int HORIZONTAL = com.yanzhenjie.recyclerview.SwipeMenu.HORIZONTAL;
    public static final int VERTICAL = com.yanzhenjie.recyclerview.SwipeMenu.VERTICAL;

    private final com.yanzhenjie.recyclerview.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void setOrientation(int orientation) {
        menu.setOrientation(orientation);
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item.item);
    }
}
