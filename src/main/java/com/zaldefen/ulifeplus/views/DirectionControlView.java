/*
 * Turns touches on the view into direction callbacks: onTouchEvent hands each down or move
 * position to directionOf, which measures it from the view's centre, and mLastDirection remembers
 * the last result so a held finger fires only on a change.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round direction pad: a touch away from the centre reports the direction of its quarter,
 * 0 up, 1 down, 2 left, 3 right, once per press (again when the finger moves to another quarter).
 */
public class DirectionControlView extends View {

    public interface OnDirectionListener {
        void onDirection(int direction);
    }

    private static final int DIRECTION_UP = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_LEFT = 2;
    private static final int DIRECTION_RIGHT = 3;

    /** touches within this part of the radius count as the centre */
    private static final float DEAD_ZONE = 0.25f;

    private OnDirectionListener mListener;
    /**
     * -1 means no direction: before any touch, after a release, or while the finger is in the dead
     * zone, so coming back to the same quarter from the centre fires again.
     */
    private int mLastDirection = -1;

    public DirectionControlView(Context context) {
        super(context);
    }

    public DirectionControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDirectionListener(OnDirectionListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int direction = directionOf(event.getX(), event.getY());
                if (direction != -1 && direction != mLastDirection && mListener != null) {
                    mListener.onDirection(direction);
                }
                mLastDirection = direction;
                // Returning true on the down keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastDirection = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int directionOf(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float dx = x - cx, dy = y - cy;
        // The smaller half-size is the radius, so on a 200 by 100 view it is 50 and the dead zone
        // ends 12.5 pixels from the centre.
        float radius = Math.min(cx, cy);
        if (radius <= 0 || Math.hypot(dx, dy) < radius * DEAD_ZONE) {
            return -1;
        }
        // A touch on an exact diagonal counts as left or right; screen y grows downward, so a
        // positive dy means down.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
        }
        return dy > 0 ? DIRECTION_DOWN : DIRECTION_UP;
    }
}
