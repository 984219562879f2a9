package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.device.result.GetSmdAlarmResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Detection area editor drawn over the device snapshot: a grid of cells (4 x 4 unless setArea
 * says otherwise), each selected or not. Type 0 (the motion screen) toggles the cell tapped; types
 * 1 and 2 (the intelligent detection area) paint the cells the finger passes over, or clear them
 * while the eraser is on. isChange tells whether the user changed the selection since the last
 * setChange(false).
 */
public class PointInPathView extends View {

    private static final String SP_NAME = "detection_area_path";
    /** scale of the points of a DetectionArea on each axis */
    private static final int AREA_SCALE = 10000;

    private int mColumns = 4;
    private int mRows = 4;
    private boolean[] mStatus = new boolean[16];
    private int mType;
    private boolean mShowGrid = true;
    private boolean mChange;
    private boolean mEraser;
    /** the value the current finger stroke writes into the cells it passes (types 1 and 2) */
    private boolean mStrokeValue;
    private int mDownCell = -1;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointInPathView(Context context) {
        this(context, null);
    }

    public PointInPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Math.max(1f, density));
        mGridPaint.setColor(Color.WHITE);
        mCellPaint.setStyle(Paint.Style.FILL);
        mCellPaint.setColor(0x661FBCD2);
        mBoundsPaint.setStyle(Paint.Style.STROKE);
        mBoundsPaint.setStrokeWidth(2 * density);
        mBoundsPaint.setColor(0xFF1FBCD2);
    }

    /** 0 motion grid (tap toggles), 1 intelligent motion area, 2 human area (finger paints) */
    public void setType(int type) {
        mType = type;
    }

    public void setShowGrid(boolean show) {
        mShowGrid = show;
        invalidate();
    }

    /**
     * pathColor fills the selected cells (drawn half transparent), boundsColor draws the outline
     * of the selection, circleColor the grid lines.
     */
    public void setPaintColor(int pathColor, int boundsColor, int circleColor) {
        mCellPaint.setColor((pathColor & 0x00FFFFFF) | 0x66000000);
        mBoundsPaint.setColor(boundsColor);
        mGridPaint.setColor((circleColor & 0x00FFFFFF) | 0x99000000);
        invalidate();
    }

    /**
     * The grid size. When the grid holds as many cells already, the flags are kept in their order
     * (row by row); otherwise the selection is kept where the cell still exists.
     */
    public void setArea(int columns, int rows) {
        if (columns <= 0 || rows <= 0) {
            return;
        }
        if (columns * rows == mStatus.length) {
            mColumns = columns;
            mRows = rows;
            invalidate();
            return;
        }
        boolean[] status = new boolean[columns * rows];
        for (int r = 0; r < Math.min(rows, mRows); r++) {
            for (int c = 0; c < Math.min(columns, mColumns); c++) {
                status[r * columns + c] = mStatus[r * mColumns + c];
            }
        }
        mColumns = columns;
        mRows = rows;
        mStatus = status;
        invalidate();
    }

    /** one flag per cell, row by row; a longer array than the grid is cut, a shorter one padded */
    public void setItemStatusList(boolean[] status) {
        if (status == null) {
            return;
        }
        fitGrid(status.length);
        for (int i = 0; i < mStatus.length; i++) {
            mStatus[i] = i < status.length && status[i];
        }
        invalidate();
    }

    /** one entry per cell, row by row, 0 for an unselected cell */
    public void setItemStatusList(List<Integer> status) {
        if (status == null) {
            return;
        }
        fitGrid(status.size());
        for (int i = 0; i < mStatus.length; i++) {
            Integer v = i < status.size() ? status.get(i) : null;
            mStatus[i] = v != null && v != 0;
        }
        invalidate();
    }

    /**
     * A grid of cells entries when the present one has another size: square when cells is a
     * square number, else one row until setArea gives the shape.
     */
    private void fitGrid(int cells) {
        if (cells == mStatus.length || cells <= 0) {
            return;
        }
        int side = (int) Math.round(Math.sqrt(cells));
        if (side * side == cells) {
            mColumns = side;
            mRows = side;
        } else {
            mColumns = cells;
            mRows = 1;
        }
        mStatus = new boolean[cells];
    }

    public boolean[] getItemStatus() {
        return mStatus.clone();
    }

    /** one entry per cell, row by row: 1 selected, 0 not */
    public List<Integer> getSelectedList() {
        List<Integer> list = new ArrayList<>();
        for (boolean b : mStatus) {
            list.add(b ? 1 : 0);
        }
        return list;
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < mStatus.length; i++) {
            mStatus[i] = select;
        }
        mChange = true;
        invalidate();
    }

    public void selectAllPath() {
        selectAll(true);
    }

    public void clear() {
        selectAll(false);
    }

    /** turns the eraser on or off: while on, the finger clears cells instead of selecting them */
    public void eraser() {
        mEraser = !mEraser;
    }

    public boolean isChange() {
        return mChange;
    }

    public void setChange(boolean change) {
        mChange = change;
    }

    /**
     * Shows the human area of smdAlarmResult (the device's last detection reply, kept by the
     * caller) as the cells whose centres lie in it, for type 2 when the reply holds an area;
     * otherwise the selection savePath kept for this device and detection type, all cells when
     * none was kept.
     */
    public void initPath(String deviceId, Object smdAlarmResult) {
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String saved = sp.getString(key(deviceId), null);
        List<DetectionArea> areas = mType == 2 && smdAlarmResult instanceof GetSmdAlarmResult
                ? ((GetSmdAlarmResult) smdAlarmResult).areaList : null;
        if (areas != null && !areas.isEmpty() && areas.get(0).points != null && !areas.get(0).points.isEmpty()) {
            int left = AREA_SCALE, top = AREA_SCALE, right = 0, bottom = 0;
            for (Point p : areas.get(0).points) {
                left = Math.min(left, p.x);
                right = Math.max(right, p.x);
                top = Math.min(top, p.y);
                bottom = Math.max(bottom, p.y);
            }
            for (int i = 0; i < mStatus.length; i++) {
                float x = (i % mColumns + 0.5f) * AREA_SCALE / mColumns;
                float y = (i / mColumns + 0.5f) * AREA_SCALE / mRows;
                mStatus[i] = x >= left && x <= right && y >= top && y <= bottom;
            }
        } else if (saved == null) {
            selectAll(true);
        } else {
            boolean[] status = new boolean[saved.length()];
            for (int i = 0; i < saved.length(); i++) {
                status[i] = saved.charAt(i) == '1';
            }
            setItemStatusList(status);
        }
        mChange = false;
        invalidate();
    }

    /** keeps the present selection for this device and detection type (see initPath) */
    public void savePath(String deviceId) {
        StringBuilder sb = new StringBuilder();
        for (boolean b : mStatus) {
            sb.append(b ? '1' : '0');
        }
        getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(key(deviceId), sb.toString()).apply();
    }

    private String key(String deviceId) {
        return deviceId + "_" + mType;
    }

    /**
     * The selection as detection areas: the rectangle around the selected cells, its four corners
     * clockwise from the top left, scaled 0..10000 on each axis. Empty when no cell is selected.
     */
    public List<DetectionArea> getHumanPoint() {
        List<DetectionArea> list = new ArrayList<>();
        int minC = mColumns, minR = mRows, maxC = -1, maxR = -1;
        for (int i = 0; i < mStatus.length; i++) {
            if (mStatus[i]) {
                int r = i / mColumns, c = i % mColumns;
                minC = Math.min(minC, c);
                maxC = Math.max(maxC, c);
                minR = Math.min(minR, r);
                maxR = Math.max(maxR, r);
            }
        }
        if (maxC < 0) {
            return list;
        }
        int left = minC * AREA_SCALE / mColumns;
        int right = (maxC + 1) * AREA_SCALE / mColumns;
        int top = minR * AREA_SCALE / mRows;
        int bottom = (maxR + 1) * AREA_SCALE / mRows;
        DetectionArea area = new DetectionArea();
        area.points = new ArrayList<>();
        area.points.add(new Point(left, top));
        area.points.add(new Point(right, top));
        area.points.add(new Point(right, bottom));
        area.points.add(new Point(left, bottom));
        area.pointCount = area.points.size();
        list.add(area);
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / (float) mColumns;
        float ch = getHeight() / (float) mRows;
        for (int i = 0; i < mStatus.length; i++) {
            if (mStatus[i]) {
                int r = i / mColumns, c = i % mColumns;
                canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, mCellPaint);
            }
        }
        if (mShowGrid) {
            for (int c = 1; c < mColumns; c++) {
                canvas.drawLine(c * cw, 0, c * cw, getHeight(), mGridPaint);
            }
            for (int r = 1; r < mRows; r++) {
                canvas.drawLine(0, r * ch, getWidth(), r * ch, mGridPaint);
            }
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBoundsPaint);
    }

    private int cellAt(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int c = (int) (x * mColumns / getWidth());
        int r = (int) (y * mRows / getHeight());
        return r * mColumns + c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int cell = cellAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownCell = cell;
                if (mType != 0 && cell >= 0) {
                    mStrokeValue = !mEraser;
                    paint(cell);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mType != 0 && cell >= 0) {
                    paint(cell);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mType == 0 && cell >= 0 && cell == mDownCell) {
                    mStatus[cell] = !mStatus[cell];
                    mChange = true;
                    invalidate();
                }
                mDownCell = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDownCell = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void paint(int cell) {
        if (mStatus[cell] != mStrokeValue) {
            mStatus[cell] = mStrokeValue;
            mChange = true;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
