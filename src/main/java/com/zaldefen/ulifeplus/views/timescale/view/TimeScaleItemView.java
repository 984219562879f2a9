package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One long tick of the time scale: the span scaleStart..scaleStart+longTimeDuration drawn over
 * a width of longScaleWidth pixels, with its short ticks, its time label and coloured bars for the
 * events in it (normal events in the lower band, alarm events over them in the upper band).
 * The first item has headSpace empty pixels before its span and the last one tailSpace after it,
 * so that the scale's first and last instants can reach the center line.
 */
public class TimeScaleItemView extends ScaleView {

    /** Layout types, as TimeScaleAdapter.getItemViewType gives them. */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_TAIL = 3;

    /** getIndicatorMode: the time lies outside this item, or within its span. */
    public static final int INDICATOR_NONE = 0;
    public static final int INDICATOR_IN = 1;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventPaint = new Paint();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mLongScaleWidth = -1;
    private int mLayoutType = TYPE_MIDDLE;
    private int mHeadSpace;
    private int mTailSpace;

    private long mScaleStartTime;
    private long mScaleEndTime;
    private boolean mOnlyDisplayColor;

    private List<CameraEvent> mNormalEvents = new ArrayList<>();
    private List<CameraEvent> mAlarmEvents = new ArrayList<>();

    private int mIndicatorMode = INDICATOR_NONE;
    private long mIndicatorTime;

    public TimeScaleItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setStrokeWidth(Math.max(1f, density));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(Color.RED);
        mIndicatorPaint.setStrokeWidth(Math.max(1f, density));
    }

    /**
     * Pixels one long tick spans; 0 or less takes the default width of the current zoom level.
     */
    public void setWidth(int width) {
        mLongScaleWidth = width;
        requestLayout();
    }

    public void setLayoutType(int type, int headSpace, int tailSpace) {
        mLayoutType = type;
        mHeadSpace = type == TYPE_HEAD ? headSpace : 0;
        mTailSpace = type == TYPE_TAIL ? tailSpace : 0;
        requestLayout();
    }

    /**
     * Sets the span this item shows. start..end is the range the adapter offers around it; the item
     * draws scaleStart..scaleStart+longTimeDuration. With onlyDisplayColor the labels are left out
     * because the item is too narrow for them.
     */
    public void setTvTextTime(long start, long scaleStart, long end, int position, boolean onlyDisplayColor) {
        mScaleStartTime = scaleStart;
        mScaleEndTime = scaleStart + ScaleView.timeScale.getLongTimeDuration();
        mOnlyDisplayColor = onlyDisplayColor;
        invalidate();
    }

    public void setEvent(List<CameraEvent> normalEvents, List<CameraEvent> alarmEvents) {
        mNormalEvents = normalEvents == null ? new ArrayList<CameraEvent>() : normalEvents;
        mAlarmEvents = alarmEvents == null ? new ArrayList<CameraEvent>() : alarmEvents;
        invalidate();
    }

    public long getCurrentScaleStartTime() {
        return mScaleStartTime;
    }

    public long getCurrentScaleEndTime() {
        return mScaleEndTime;
    }

    public float getLongScaleWidth() {
        if (mLongScaleWidth > 0) {
            return mLongScaleWidth;
        }
        int res = ScaleView.timeScale == TimeScale.FourHour ? R.dimen.w_120px : R.dimen.TimeScaleItemView_viewWidth;
        return getResources().getDimensionPixelSize(res);
    }

    /**
     * The time under x, x being in the coordinates of the scale (the parent).
     */
    public long computePositionTime(int x) {
        float local = x - getLeft() - mHeadSpace;
        return mScaleStartTime + (long) (local * ScaleView.timeScale.getLongTimeDuration() / getLongScaleWidth());
    }

    /**
     * Distance in pixels from this item's left edge to the place of time.
     */
    public int computeTimePositionLeftOffsetSpace(long time) {
        return mHeadSpace + (int) ((time - mScaleStartTime) * getLongScaleWidth() / ScaleView.timeScale.getLongTimeDuration());
    }

    /**
     * The normal and the alarm event under time (either may be null).
     */
    public CameraEvent[] getCenterEvent(long time) {
        return new CameraEvent[]{find(mNormalEvents, time), find(mAlarmEvents, time)};
    }

    private static CameraEvent find(List<CameraEvent> events, long time) {
        for (CameraEvent event : events) {
            if (event.getStartTime() <= time && time <= event.getEndTime()) {
                return event;
            }
        }
        return null;
    }

    public int getIndicatorMode(long time) {
        return time >= mScaleStartTime && time < mScaleEndTime ? INDICATOR_IN : INDICATOR_NONE;
    }

    /**
     * Marks time with a line when mode is INDICATOR_IN; returns the line's x in this item, or -1.
     */
    public float setIndicator(int mode, long time) {
        mIndicatorMode = mode;
        mIndicatorTime = time;
        invalidate();
        return mode == INDICATOR_IN ? timeToX(time) : -1;
    }

    private float timeToX(long time) {
        return mHeadSpace + (time - mScaleStartTime) * getLongScaleWidth() / ScaleView.timeScale.getLongTimeDuration();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mHeadSpace + (int) getLongScaleWidth() + mTailSpace;
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float left = mHeadSpace;
        float right = left + getLongScaleWidth();

        // Event bars: normal events in the lower band, alarm events in the upper band.
        drawEvents(canvas, mNormalEvents, height * 0.55f, height * 0.8f);
        drawEvents(canvas, mAlarmEvents, height * 0.3f, height * 0.55f);

        // Base line and ticks.
        canvas.drawLine(left, height * 0.8f, right, height * 0.8f, mLinePaint);
        TimeScale scale = ScaleView.timeScale;
        int intervals = scale.getIntervalNum();
        float step = getLongScaleWidth() / intervals;
        for (int i = 0; i <= intervals; i++) {
            if (i == intervals && mLayoutType != TYPE_TAIL) {
                break; // the next item draws this tick as its long one
            }
            float x = left + i * step;
            float tick = i == 0 || i == intervals ? height * 0.2f : height * 0.1f;
            canvas.drawLine(x, height * 0.8f - tick, x, height * 0.8f, mLinePaint);
        }
        if (!mOnlyDisplayColor) {
            canvas.drawText(formatLabel(mScaleStartTime, scale), left, height * 0.95f, mTextPaint);
        }

        if (mIndicatorMode == INDICATOR_IN) {
            float x = timeToX(mIndicatorTime);
            canvas.drawLine(x, 0, x, height, mIndicatorPaint);
        }
    }

    private void drawEvents(Canvas canvas, List<CameraEvent> events, float top, float bottom) {
        for (CameraEvent event : events) {
            long start = Math.max(event.getStartTime(), mScaleStartTime);
            long end = Math.min(event.getEndTime(), mScaleEndTime);
            if (end < start) {
                continue;
            }
            float x1 = timeToX(start);
            float x2 = Math.max(timeToX(end), x1 + 1);
            mEventPaint.setColor(event.getEventType() == null ? Color.GRAY : event.getEventType().getColor());
            canvas.drawRect(x1, top, x2, bottom, mEventPaint);
        }
    }

    private static String formatLabel(long time, TimeScale scale) {
        String pattern = scale.getLongTimeDuration() < 60 * 60 ? "HH:mm:ss" : "HH:mm";
        Date date = new Date(time * 1000L);
        String label = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        if ("00:00".equals(label) || "00:00:00".equals(label)) {
            label = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
        }
        return label;
    }
}
