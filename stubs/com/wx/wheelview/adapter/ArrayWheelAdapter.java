/*
 * Stand-in for com.wx.wheelview.adapter.ArrayWheelAdapter (wx WheelView library), which no registry
 * serves. Shows each item by its toString().
 */
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }

    @Override
    public String getText(int position) {
        return String.valueOf(getItem(position));
    }
}
