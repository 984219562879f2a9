/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (aigestudio WheelPicker), which no registry
 * serves. A plain working wheel with the members the app calls: it draws the items around the
 * selected one, a vertical drag moves the selection item by item, and on release the listeners
 * hear the new position.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList();
    private int mSelected;
    private int mVisibleItemCount = 5;
    private boolean mCyclic;
    private int mTextColor = Color.GRAY;
    private int mSelectedTextColor = Color.BLACK;
    private int mIndicatorSize;
    private OnWheelChangeListener mWheelChangeListener;
    private OnItemSelectedListener mItemSelectedListener;
    private float mDownY;
    private int mDownSelected;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mSelected >= mData.size()) {
            mSelected = Math.max(0, mData.size() - 1);
        }
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        if (mData.isEmpty()) {
            mSelected = 0;
        } else {
            mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        }
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelected;
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** thickness in pixels of the lines drawn above and below the selected item; 0 draws none */
    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mWheelChangeListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    private float itemHeight() {
        int h = getHeight();
        return h > 0 ? (float) h / mVisibleItemCount : mPaint.getTextSize() * 2;
    }

    /** the position i steps from the selected one, or -1 when there is none */
    private int positionAt(int base, int i) {
        int size = mData.size();
        if (size == 0) {
            return -1;
        }
        int p = base + i;
        if (mCyclic) {
            return ((p % size) + size) % size;
        }
        return p >= 0 && p < size ? p : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        int half = mVisibleItemCount / 2;
        for (int i = -half; i <= half; i++) {
            int p = positionAt(mSelected, i);
            if (p < 0) {
                continue;
            }
            mPaint.setColor(i == 0 ? mSelectedTextColor : mTextColor);
            float y = centerY + i * itemH - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(mData.get(p)), getWidth() / 2f, y, mPaint);
        }
        if (mIndicatorSize > 0) {
            mPaint.setColor(mSelectedTextColor);
            canvas.drawRect(0, centerY - itemH / 2f, getWidth(), centerY - itemH / 2f + mIndicatorSize, mPaint);
            canvas.drawRect(0, centerY + itemH / 2f - mIndicatorSize, getWidth(), centerY + itemH / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownSelected = mSelected;
                if (mWheelChangeListener != null) {
                    mWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) (mDownY - event.getY());
                int steps = Math.round(offset / itemHeight());
                int p = positionAt(mDownSelected, steps);
                if (p < 0) {
                    p = steps < 0 ? 0 : mData.size() - 1;
                }
                if (mWheelChangeListener != null) {
                    mWheelChangeListener.onWheelScrolled(offset);
                }
                if (p != mSelected) {
                    mSelected = p;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mWheelChangeListener != null) {
                    mWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    mWheelChangeListener.onWheelSelected(mSelected);
                }
                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onItemSelected(this, mData.get(mSelected), mSelected);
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
