/*
 * Stand-in for com.wx.wheelview.widget.WheelView (wx WheelView library), which no registry serves.
 * A plain working wheel with the members the app calls: it draws wheelSize items around the
 * selected one (the selected one larger, the others faded by the style), a vertical drag moves the
 * selection item by item (round the ends when looping), and on release the listener hears the new
 * position and item.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends View {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        /** colour of the two lines around the selected item (Holo skin); 0 draws the default grey */
        public int holoBorderColor;
        /** size of the selected item's text relative to the others; values below 1 count as 1 */
        public float selectedTextZoom = 1f;
        /** alpha (0..1) of the items other than the selected one; values <= 0 count as 1 */
        public float textAlpha = 1f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseWheelAdapter<T> mAdapter;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mWheelSize = 3;
    private boolean mLoop;
    private int mSelected;
    private OnWheelItemSelectedListener<T> mListener;
    private float mDownY;
    private int mDownSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        invalidate();
    }

    /** the items; needs an adapter set before */
    public void setWheelData(List<T> list) {
        if (mAdapter == null) {
            mAdapter = new ArrayWheelAdapter<>(getContext());
        }
        mAdapter.setData(list);
        if (mSelected >= count()) {
            mSelected = Math.max(0, count() - 1);
        }
        invalidate();
    }

    public void setSkin(Skin skin) {
        mSkin = skin == null ? Skin.None : skin;
        invalidate();
    }

    /** number of items shown at once; made odd so the selected one sits in the middle */
    public void setWheelSize(int wheelSize) {
        mWheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        invalidate();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        invalidate();
    }

    public void setSelection(int position) {
        int n = count();
        mSelected = n == 0 ? 0 : Math.max(0, Math.min(position, n - 1));
        invalidate();
    }

    public int getCurrentPosition() {
        return mSelected;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float itemHeight() {
        int h = getHeight();
        return h > 0 ? (float) h / mWheelSize : mPaint.getTextSize() * 2;
    }

    /** the position i steps from base, or -1 when there is none */
    private int positionAt(int base, int i) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        int p = base + i;
        if (mLoop) {
            return ((p % n) + n) % n;
        }
        return p >= 0 && p < n ? p : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        float baseSize = mPaint.getTextSize();
        float zoom = Math.max(1f, mStyle.selectedTextZoom);
        float alpha = mStyle.textAlpha > 0 ? Math.min(1f, mStyle.textAlpha) : 1f;
        int half = mWheelSize / 2;
        for (int i = -half; i <= half; i++) {
            int p = positionAt(mSelected, i);
            if (p < 0) {
                continue;
            }
            mPaint.setColor(Color.BLACK);
            mPaint.setAlpha(i == 0 ? 255 : (int) (255 * alpha));
            mPaint.setTextSize(i == 0 ? baseSize * zoom : baseSize);
            float y = centerY + i * itemH - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mAdapter.getText(p), getWidth() / 2f, y, mPaint);
        }
        mPaint.setTextSize(baseSize);
        mPaint.setAlpha(255);
        if (mSkin == Skin.Holo || mSkin == Skin.Common) {
            mPaint.setColor(mStyle.holoBorderColor != 0 ? mStyle.holoBorderColor : Color.LTGRAY);
            float stroke = Math.max(1f, getResources().getDisplayMetrics().density);
            canvas.drawRect(0, centerY - itemH / 2f, getWidth(), centerY - itemH / 2f + stroke, mPaint);
            canvas.drawRect(0, centerY + itemH / 2f - stroke, getWidth(), centerY + itemH / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownSelected = mSelected;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int steps = Math.round((mDownY - event.getY()) / itemHeight());
                int p = positionAt(mDownSelected, steps);
                if (p < 0) {
                    p = steps < 0 ? 0 : count() - 1;
                }
                if (p != mSelected) {
                    mSelected = p;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onItemSelected(mSelected, mAdapter.getItem(mSelected));
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
