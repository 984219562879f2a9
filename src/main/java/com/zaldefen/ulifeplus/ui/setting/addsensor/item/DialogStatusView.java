/*
 * Counts down on the view's own message queue: showTalkRecord resets the count and posts tick, and
 * each tick, a second later, takes one off, redraws and posts itself again until the count reaches
 * zero. The running flag and removeCallbacks together stop the loop, on a restart or when the view
 * leaves its window. onDraw reads secondsLeft on each frame, so the ring and the number follow the
 * count with no other state.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waiting view of the sensor add dialog: a ring that empties over the waiting time with the
 * seconds left in its middle. When the time is up it reports status 100 (timeout) to the
 * listener.
 */
public class DialogStatusView extends View {

    public interface OnTalkStatusListener {
        void OnTalkStatus(int talkStatus, int value);
    }

    /** Status reported when the waiting time is up. */
    public static final int STATUS_TIMEOUT = 100;
    /** Waiting time in seconds. */
    private static final int WAIT_SECONDS = 60;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnTalkStatusListener listener;
    private int secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after running was cleared does nothing and does not post itself
            // again.
            if (!running) {
                return;
            }
            secondsLeft--;
            invalidate();
            if (secondsLeft <= 0) {
                running = false;
                if (listener != null) {
                    listener.OnTalkStatus(STATUS_TIMEOUT, 0);
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public DialogStatusView(Context context) {
        this(context, null);
    }

    public DialogStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke width in pixels: 8dp, which is 16px at density 2.
        ringPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#1FBCD2"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown from the full waiting time. */
    public void showTalkRecord() {
        // Removes any pending tick first, so calling this twice does not run two loops at double
        // speed.
        removeCallbacks(tick);
        secondsLeft = WAIT_SECONDS;
        running = true;
        invalidate();
        postDelayed(tick, 1000);
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no tick fires on a detached view and the listener gets no timeout
        // afterwards.
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Insets the oval by the stroke width so the thick ring is not clipped at the view's
        // edges.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at the top (-90 degrees) and sweeps clockwise in proportion to the time left: 45
        // of 60 seconds gives 360 * 45 / 60 = 270 degrees. Before the first start secondsLeft is
        // 0, so no arc is drawn and the text reads 0s.
        canvas.drawArc(oval, -90, 360f * secondsLeft / WAIT_SECONDS, false, ringPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down to
        // centre the text: ascent -26 and descent 7 give y = height / 2 + 9.5.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(secondsLeft + "s", getWidth() / 2f, y, textPaint);
    }
}
