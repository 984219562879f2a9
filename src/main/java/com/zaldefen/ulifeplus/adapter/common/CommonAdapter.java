package com.zaldefen.ulifeplus.adapter.common;

import android.content.Context;

import java.util.List;

/**
 * A MultiItemTypeAdapter with one row layout for every item; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void updateData(List<T> datas) {
        setDatas(datas);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
