/*
 * Draws a green 3-pixel outline for each AI box last handed to notifyAiInfo, and a null list
 * clears them. notifyAiInfo may run on any thread: it swaps the list under a lock and asks for a
 * redraw with postInvalidate, while onDraw reads the list under the same lock.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the boxes of what the device's AI detection marked in the current frame. Coordinates are
 * relative to the frame: 0..1 of its width and height.
 */
public class AiNoticeView extends View {

	public static class AiInfo {
		public float left;
		public float top;
		public float right;
		public float bottom;
	}

	private final List<AiInfo> mInfos = new ArrayList<AiInfo>();
	private final Paint mPaint = new Paint();

	public AiNoticeView(Context context) {
		this(context, null);
	}

	public AiNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(Color.GREEN);
	}

	public void notifyAiInfo(List<AiInfo> infos) {
		synchronized (mInfos) {
			mInfos.clear();
			if (infos != null) {
				mInfos.addAll(infos);
			}
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		synchronized (mInfos) {
			for (AiInfo info : mInfos) {
				// Each edge is scaled by the current view size: for example, left 0.25 on a
				// 640-pixel-wide view draws at x 160.
				canvas.drawRect(info.left * w, info.top * h, info.right * w, info.bottom * h, mPaint);
			}
		}
	}
}
