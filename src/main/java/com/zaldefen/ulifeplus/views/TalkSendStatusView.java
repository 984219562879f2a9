/*
 * Shows the talk state as a horizontal row holding a spinner and a white mm:ss label, and counts
 * talk seconds with a main-looper Handler that ticks once a second. Every state change first
 * removes any pending tick, so at most one tick chain runs. showTalkRecord restarts the count at
 * zero and schedules the first tick. The chain stops rescheduling once it reports the limit, and
 * detaching from the window cancels it too.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The talk indicator over the video: a spinner while the talk is being opened
 * (showLoadTalkOpen), the running talk time while talking (showTalkRecord), hidden otherwise
 * (invisible). A talk that reaches MAX_TALK_SECONDS reports status STATUS_TIME_OUT to the listener.
 */
public class TalkSendStatusView extends LinearLayout {

    public interface OnTalkStatusListener {
        void OnTalkStatus(int status, int time);
    }

    /** status reported when the talk time is used up */
    private static final int STATUS_TIME_OUT = 100;
    private static final int MAX_TALK_SECONDS = 60;

    private final ProgressBar mProgress;
    private final TextView mTimeTv;
    /**
     * The main looper makes the tick run on the UI thread, where it may update the label.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTalkStatusListener mListener;
    /**
     * Seconds of the current talk, shown by showTime and passed to the listener.
     */
    private int mSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            showTime();
            // At 60 the chain ends: the label reads 01:00, the listener is told once and no tick
            // is posted. The view stays visible until a show method or invisible is called.
            if (mSeconds >= MAX_TALK_SECONDS) {
                if (mListener != null) {
                    mListener.OnTalkStatus(STATUS_TIME_OUT, mSeconds);
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TalkSendStatusView(Context context) {
        this(context, null);
    }

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTimeTv = new TextView(context);
        mTimeTv.setTextColor(Color.WHITE);
        addView(mTimeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(INVISIBLE);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        mListener = listener;
    }

    public void showLoadTalkOpen() {
        // Removing the tick stops any running count, so the time does not keep advancing behind
        // the spinner.
        mHandler.removeCallbacks(mTick);
        mProgress.setVisibility(VISIBLE);
        mTimeTv.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showTalkRecord() {
        mHandler.removeCallbacks(mTick);
        // The count is reset and 00:00 drawn before the view shows, so the previous talk's time
        // never appears.
        mSeconds = 0;
        showTime();
        mProgress.setVisibility(GONE);
        mTimeTv.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        mHandler.postDelayed(mTick, 1000);
    }

    public void invisible() {
        mHandler.removeCallbacks(mTick);
        setVisibility(INVISIBLE);
    }

    private void showTime() {
        // For example, 75 seconds gives 01:15; Locale.US keeps the digits ASCII.
        mTimeTv.setText(String.format(Locale.US, "%02d:%02d", mSeconds / 60, mSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, a pending tick would keep firing and keep the view referenced after it
        // leaves the window.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
