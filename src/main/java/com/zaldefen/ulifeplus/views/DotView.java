/*
 * Lets the user place a four-corner area over an image by dragging its corners, and tracks whether
 * the outline crosses itself. Corners live in mPoints in view pixels; initPoint stores incoming
 * 0..10000 points in mPendingPoints, and applyPending converts them as soon as the view has a
 * size, either at once or later from onSizeChanged. With no input, onSizeChanged lays out a
 * default inset rectangle, and on later resizes it scales the corners with the view. On a press
 * onTouchEvent grabs a corner through nearest, moves it on each move and reruns checkCross, whose
 * result onDraw shows as a red outline.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.ArrayList;
import java.util.List;

/**
 * An image (the device snapshot) with a four-corner area drawn over it. A corner follows the
 * finger that grabs it; the area starts as a rectangle inset from the edges. isCross tells whether
 * two sides of the area cross each other (an area the device cannot use).
 */
public class DotView extends ImageView {

    /** scale of the points of a DetectionArea on each axis */
    private static final float AREA_SCALE = 10000f;
    private static final int CORNERS = 4;

    /**
     * Recomputed after every change to the corners; onDraw reads it to pick the outline colour.
     */
    public boolean isCross;

    /**
     * Holds exactly four corners once filled, in outline order; before the first sizing it is
     * empty and onDraw draws nothing.
     */
    private final List<PointF> mPoints = new ArrayList<>();
    /** points of initPoint still waiting for the view's size, scaled 0..10000 */
    private List<Point> mPendingPoints;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    /**
     * Index into mPoints of the corner being dragged, -1 while none is held.
     */
    private int mDragIndex = -1;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot radius in px, also the basis of the grab reach in nearest: at density 2.0 it is 16
        // px and the reach 48 px.
        mRadius = 8 * density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0x401FBCD2);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(0xFF1FBCD2);
    }

    /**
     * Shows the first area with four or more points (its first four, scaled 0..10000); the
     * others are ignored.
     */
    public void initPoint(List<DetectionArea> areaList) {
        if (areaList == null) {
            return;
        }
        for (DetectionArea area : areaList) {
            if (area != null && area.points != null && area.points.size() >= CORNERS) {
                // Copies the first four points, so later changes to the caller's list do not reach
                // the pending points.
                mPendingPoints = new ArrayList<>(area.points.subList(0, CORNERS));
                // When the view has no size yet this returns early and leaves the points pending
                // for onSizeChanged.
                applyPending();
                return;
            }
        }
    }

    /** the corners in view pixels, in drawing order */
    public List<PointF> getAllPoints() {
        List<PointF> list = new ArrayList<>();
        for (PointF p : mPoints) {
            list.add(new PointF(p.x, p.y));
        }
        return list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mPendingPoints != null) {
            applyPending();
        } else if (mPoints.isEmpty()) {
            // Inset by a quarter on each side: a view of 800 x 400 gives corners (200,100),
            // (600,100), (600,300), (200,300).
            float dx = w / 4f, dy = h / 4f;
            mPoints.add(new PointF(dx, dy));
            mPoints.add(new PointF(w - dx, dy));
            mPoints.add(new PointF(w - dx, h - dy));
            mPoints.add(new PointF(dx, h - dy));
        } else if (oldw > 0 && oldh > 0) {
            // Keeps each corner at the same fraction of the view: x 200 in a width of 800 becomes
            // 300 when the width grows to 1200.
            for (PointF p : mPoints) {
                p.x = p.x * w / oldw;
                p.y = p.y * h / oldh;
            }
        }
        isCross = checkCross();
    }

    private void applyPending() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        mPoints.clear();
        for (Point p : mPendingPoints) {
            // Maps 0..10000 to pixels: point (5000, 2500) in an 800 x 400 view becomes (400, 100).
            mPoints.add(new PointF(p.x * w / AREA_SCALE, p.y * h / AREA_SCALE));
        }
        // Clearing the pending points stops onSizeChanged from reapplying them and overwriting
        // later drags.
        mPendingPoints = null;
        isCross = checkCross();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoints.size() < CORNERS) {
            return;
        }
        Path path = new Path();
        path.moveTo(mPoints.get(0).x, mPoints.get(0).y);
        for (int i = 1; i < mPoints.size(); i++) {
            path.lineTo(mPoints.get(i).x, mPoints.get(i).y);
        }
        path.close();
        canvas.drawPath(path, mFillPaint);
        // The colour is reset on each draw, so the outline turns white again once the sides stop
        // crossing.
        mLinePaint.setColor(isCross ? Color.RED : Color.WHITE);
        canvas.drawPath(path, mLinePaint);
        for (PointF p : mPoints) {
            canvas.drawCircle(p.x, p.y, mRadius, mDotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping keeps a dragged corner inside the view even when the finger leaves it.
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = nearest(x, y);
                // Returning true for a grabbed corner makes the view receive the following move
                // and up events.
                return mDragIndex >= 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    mPoints.get(mDragIndex).set(x, y);
                    isCross = checkCross();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragIndex >= 0) {
                    mDragIndex = -1;
                    // The release counts as a click so click listeners and accessibility services
                    // see it.
                    performClick();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** the corner within reach of (x, y), -1 for none */
    private int nearest(float x, float y) {
        int best = -1;
        float bestDist = (mRadius * 3) * (mRadius * 3);
        for (int i = 0; i < mPoints.size(); i++) {
            float dx = mPoints.get(i).x - x, dy = mPoints.get(i).y - y;
            float d = dx * dx + dy * dy;
            // Keeps the closest corner within reach; with <=, on equal distance the later corner
            // wins.
            if (d <= bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    /** whether two sides that do not share a corner cross */
    private boolean checkCross() {
        int n = mPoints.size();
        if (n < CORNERS) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            for (int j = i + 2; j < n; j++) {
                // Sides 0 and n-1 share corner 0, so that pair is skipped like the neighbouring
                // pairs j starts past; for four corners only sides 0-1 against 2-3 and 1-2 against
                // 3-0 are tested.
                if (i == 0 && j == n - 1) {
                    continue;
                }
                if (segmentsCross(mPoints.get(i), mPoints.get((i + 1) % n), mPoints.get(j), mPoints.get((j + 1) % n))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean segmentsCross(PointF a, PointF b, PointF c, PointF d) {
        float d1 = cross(c, d, a), d2 = cross(c, d, b), d3 = cross(a, b, c), d4 = cross(a, b, d);
        // Each segment's ends must lie strictly on opposite sides of the other's line, so sides
        // that only touch or lie on one line do not count as crossing.
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    private static float cross(PointF o, PointF p, PointF q) {
        // Z part of the cross product of o→p and o→q; its sign tells on which side of the line
        // through o and p the point q lies.
        return (p.x - o.x) * (q.y - o.y) - (p.y - o.y) * (q.x - o.x);
    }
}
