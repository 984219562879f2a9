package com.obravia.avplayer.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Stand-in for the avplayer library's OpenGL surface for decoded video. Here a plain View: its
 * GlRenderer turns the YUV420 frames it is given into a picture, which this view draws; a
 * listener set with setOnGestureListener gets the taps and flings, and with zoom enabled a pinch
 * scales the picture (GlRenderer.getScale). No OpenGL context is made.
 */
public class GLFrameSurface extends View {

	private GlRenderer mRenderer;
	private int mClientVersion;
	private boolean mEnableZoom;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	public GLFrameSurface(Context context) {
		super(context);
	}

	public GLFrameSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEGLContextClientVersion(int version) {
		mClientVersion = version;
	}

	public void setRenderer(GlRenderer renderer) {
		mRenderer = renderer;
	}

	public void setEnableZoom(boolean enable) {
		mEnableZoom = enable;
		if (enable && mScaleDetector == null) {
			mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					if (mRenderer != null) {
						mRenderer.scaleBy(detector.getScaleFactor());
						invalidate();
					}
					return true;
				}
			});
		}
	}

	public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
		mGestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (mEnableZoom && mScaleDetector != null) {
			handled = mScaleDetector.onTouchEvent(event);
		}
		if (mGestureDetector != null) {
			handled = mGestureDetector.onTouchEvent(event) || handled;
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRenderer != null) {
			mRenderer.draw(canvas, getWidth(), getHeight());
		}
	}
}
