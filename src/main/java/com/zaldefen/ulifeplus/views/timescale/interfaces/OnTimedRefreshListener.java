package com.zaldefen.ulifeplus.views.timescale.interfaces;

/**
 * Called on the UI thread at each tick of the scale's timed refresh.
 */
public interface OnTimedRefreshListener {
    void onTimedRefresh();
}
