/*
 * Stand-in for com.warkiz.widget.IndicatorSeekBar (warkiz IndicatorSeekBar), which no registry
 * serves: a plain SeekBar (max from android:max, 100 by default) with the float setter the app
 * calls.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
    }

    public synchronized void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }
}
