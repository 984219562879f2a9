package com.zaldefen.ulifeplus.adapter.common;

/**
 * One row kind of a MultiItemTypeAdapter: which items it takes, its layout, and how it fills a
 * row.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
