package com.zaldefen.ulifeplus.data.db.entity;

/**
 * Listener of DataModule: receives the result of each database operation on the main thread.
 */
public interface OnDataEventCallback {
    void onDataEvent(DataResult dataResult);
}
