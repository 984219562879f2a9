package com.zaldefen.ulifeplus.ui.setting.pir;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Doorbell PIR sensitivity in three steps. The level is 0, 10 or 20 (sensitivity 1, 2, 3 as the
 * screen counts it: level / 10 + 1); a drag snaps to the nearest step when released.
 */
public class Door3MotionLevelView extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private static final int STEP = 10;
    private static final int STEPS = 3;

    public Door3MotionLevelView(Context context) {
        this(context, null);
    }

    public Door3MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
        setMax(STEP * (STEPS - 1));
        setOnSeekBarChangeListener(this);
    }

    /** 0, 10 or 20; other values go to the nearest of them */
    public void setLevel(int level) {
        setProgress(snap(level));
    }

    public int getLevel() {
        return snap(getProgress());
    }

    private static int snap(int level) {
        int step = Math.round(level / (float) STEP);
        return Math.max(0, Math.min(STEPS - 1, step)) * STEP;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setProgress(snap(getProgress()));
    }
}
