package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;

/**
 * Base of the scale's item views. It holds the zoom level every item of every scale draws at:
 * timeScale is shared, and the adapter changes it while zooming.
 */
public abstract class ScaleView extends View {

    public static TimeScale timeScale = TimeScale.TwoHour;

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
