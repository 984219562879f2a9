package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * Stand-in for the old (1.0.x) yanzhenjie swipe API's SwipeMenuItem: the old fluent setters, each
 * handed on to com.yanzhenjie.recyclerview:x:1.3.2's SwipeMenuItem.
 */
public class SwipeMenuItem {

    final com.yanzhenjie.recyclerview.SwipeMenuItem item;

    public SwipeMenuItem(Context context) {
        item = new com.yanzhenjie.recyclerview.SwipeMenuItem(context);
    }

    /** Old name of setBackground(int resId). */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        item.setBackground(resId);
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        item.setText(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        item.setTextColor(color);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        item.setImage(resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        item.setWidth(width);
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        item.setHeight(height);
        return this;
    }

    public SwipeMenuItem setWeight(int weight) {
        item.setWeight(weight);
        return this;
    }
}
