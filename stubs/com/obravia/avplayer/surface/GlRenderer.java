package com.obravia.avplayer.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

/**
 * Stand-in for the avplayer library's OpenGL renderer of YUV420 (I420) frames. update converts a
 * frame to a picture and has its GLFrameSurface draw it, fitted to the view and scaled by the
 * pinch zoom; stopRenderData(true) clears the picture until the next frame.
 */
public class GlRenderer {

	private static final float MAX_SCALE = 4f;

	private GLFrameSurface mSurface;
	private Bitmap mFrame;
	private float mScale = 1f;

	public GlRenderer(GLFrameSurface surface) {
		mSurface = surface;
	}

	/** The zoom factor, whole-numbered; 1 while the picture is not zoomed. */
	public int getScale() {
		return (int) mScale;
	}

	void scaleBy(float factor) {
		mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
	}

	/** Shows a YUV420 frame of width x height: the Y plane, then the U and the V plane. */
	public void update(ByteBuffer yuv, int width, int height) {
		if (yuv == null || width <= 0 || height <= 0 || yuv.remaining() < width * height * 3 / 2) {
			return;
		}
		int[] argb = new int[width * height];
		int base = yuv.position();
		int uBase = base + width * height;
		int vBase = uBase + (width / 2) * (height / 2);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = (yuv.get(base + y * width + x) & 0xff) - 16;
				int chroma = (y / 2) * (width / 2) + x / 2;
				int d = (yuv.get(uBase + chroma) & 0xff) - 128;
				int e = (yuv.get(vBase + chroma) & 0xff) - 128;
				int r = clamp((298 * c + 409 * e + 128) >> 8);
				int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clamp((298 * c + 516 * d + 128) >> 8);
				argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		synchronized (this) {
			mFrame = frame;
		}
		invalidateSurface();
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	/** With true, drops the picture shown (the view turns black) until the next frame arrives. */
	public void stopRenderData(boolean clear) {
		if (clear) {
			synchronized (this) {
				mFrame = null;
			}
			invalidateSurface();
		}
	}

	void draw(Canvas canvas, int viewWidth, int viewHeight) {
		Bitmap frame;
		synchronized (this) {
			frame = mFrame;
		}
		if (frame == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setScale(viewWidth * mScale / frame.getWidth(), viewHeight * mScale / frame.getHeight());
		matrix.postTranslate(-(viewWidth * (mScale - 1f)) / 2f, -(viewHeight * (mScale - 1f)) / 2f);
		canvas.drawBitmap(frame, matrix, null);
	}

	public void release() {
		synchronized (this) {
			mFrame = null;
		}
		mSurface = null;
	}

	private void invalidateSurface() {
		GLFrameSurface surface = mSurface;
		if (surface != null) {
			surface.postInvalidate();
		}
	}
}
