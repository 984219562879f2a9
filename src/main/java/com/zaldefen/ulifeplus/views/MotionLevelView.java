/*
 * A sensitivity selector built on a 0–100 seek bar. When the user releases the thumb, it snaps to
 * one of three levels (0, 50 or 100). Only a release that changes the stored level notifies the
 * listener. Programmatic setLevel calls move the bar without notifying anyone.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zaldefen.ulifeplus.R;

public class MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public SeekBar mSeekBar;
    /**
     * Last snapped or programmatically set level, applied to the bar once it is inflated.
     */
    private int curLevel = 0;
    private OnMotionLevelChangedListener mListener;

    public MotionLevelView(Context context) {
        super(context);
    }

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bar exists only after this inflation, so setLevel needs onFinishInflate to have run
        // first.
        addView(View.inflate(getContext(), R.layout.layout_motion_view, null));
        mSeekBar = (SeekBar) findViewById(R.id.sb_sen);
        mSeekBar.setMax(100);
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The value is not clamped or snapped; the bar's listener is detached while moving it so the
     * change is not treated as a seek-bar event.
     */
    public void setLevel(int level) {
        curLevel = level;
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(level);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public int getLevel() {
        return curLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The level is captured before setLevel overwrites it, so the listener fires only on a
        // real change.
        int progress = seekBar.getProgress();
        int lastLevel = curLevel;
        // Below 25 snaps to 0, 25 through 74 snaps to 50, and 75 or more snaps to 100; a release
        // at 60 gives 50 and notifies only if the previous level was not 50.
        if (progress < 25) {
            setLevel(0);
            if (lastLevel != 0) {
                if (mListener != null) {
                    mListener.onMotionLevelChanged(this, 0);
                }
            }
        } else if (progress >= 25 && progress < 75) {
            setLevel(50);
            if (lastLevel != 50) {
                if (mListener != null) {
                    mListener.onMotionLevelChanged(this, 50);
                }
            }
        } else if (progress >= 75) {
            setLevel(100);
            if (lastLevel != 100) {
                if (mListener != null) {
                    mListener.onMotionLevelChanged(this, 100);
                }
            }
        }
    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnMotionLevelChangedListener {

        void onMotionLevelChanged(View view, int level);
    }
}
