package com.github.jdsjlzx.interfaces;

import android.view.View;

/** Stand-in for LRecyclerView's (com.github.jdsjlzx) row click listener; position is the wrapped adapter's. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
