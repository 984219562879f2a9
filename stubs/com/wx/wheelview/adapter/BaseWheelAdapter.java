/*
 * Stand-in for com.wx.wheelview.adapter.BaseWheelAdapter (wx WheelView library), which no registry
 * serves. Holds the wheel's items and turns one into the text the wheel draws.
 */
package com.wx.wheelview.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> {

    protected List<T> mList = new ArrayList<>();

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /** the text the wheel shows for the item at position */
    public abstract String getText(int position);
}
