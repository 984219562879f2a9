/*
 * Draws a fixed timeline decoration sized to the view's measured spec. There are short vertical
 * ticks at the left edge, centre and right edge, a full-width divider at mid-height, and three
 * dots.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

import ulife.zaldefen.com.loglib.dbg;

public class LineView extends View {
    private Paint paint;
    /**
     * Stroke thickness in pixels; the edge ticks are inset by half of it so the full stroke stays
     * inside the view.
     */
    private int lineWidth = 16;
    private int width;
    private int height;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are the parent's spec sizes and are kept for onDraw.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        dbg.D("View","widht="+width+";height="+height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is reset on every draw because the end of the previous draw left the paint in
        // the dot colour.
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        // With width 400 and height 200, the ticks sit at x = 8, 200 and 392 and run from y = 50
        // to y = 100, the divider's height.
        canvas.drawLine(lineWidth / 2, (float) (height / 4), lineWidth / 2, height / 2, paint);//一顿竖直线
        canvas.drawLine(width / 2, (float) (height / 4), width / 2, height / 2, paint);//一顿竖直线
        canvas.drawLine(width - (lineWidth / 2), (float) (height / 4), width - (lineWidth / 2), height / 2, paint);//一顿竖直线
        canvas.drawLine(0, height / 2, width, height / 2, paint);//分割线


        paint.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        canvas.drawCircle(20, 28, 20, paint);//绘制圆点
        canvas.drawCircle(width / 2, height / 2, 20, paint);//绘制圆点
        // The last dot mirrors the first: its centre is 20 from the right edge and 28 from the
        // bottom, like (20, 28) at the top-left.
        canvas.drawCircle(width - 20, height - 20 - 8, 20, paint);//绘制圆点
    }
}
