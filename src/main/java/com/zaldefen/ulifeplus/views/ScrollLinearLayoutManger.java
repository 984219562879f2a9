package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls run at a chosen speed: slow for stepping a carousel one
 * item on, fast for jumping back to its start.
 */
public class ScrollLinearLayoutManger extends LinearLayoutManager {

    /** Milliseconds per inch of the slow scroll, for a speed factor of 1. */
    private static final float SLOW_MS_PER_INCH = 200f;
    private static final float FAST_MS_PER_INCH = 10f;

    private float mMillisPerInch = SLOW_MS_PER_INCH;

    public ScrollLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSpeedFast() {
        mMillisPerInch = FAST_MS_PER_INCH;
    }

    /** factor 1 is the normal slow speed; a larger factor scrolls slower still. */
    public void setSpeedSlow(int factor) {
        mMillisPerInch = SLOW_MS_PER_INCH * Math.max(factor, 1);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return mMillisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
