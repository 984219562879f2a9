package com.zaldefen.gl;

import android.content.Context;
import android.util.AttributeSet;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native fisheye (VR) OpenGL view. It keeps the display state the app sets
 * (install/correct mode, display model, screen mode, cruise direction, the mode flag of the last
 * control frame) and shows the decoded YUV420 frames it is given as they are: the picture is not
 * de-warped, since the native projection is not available.
 *
 * pushVideoFrame with control=true carries no picture, only the mode flag (-1 = none) and the
 * cruise direction; with control=false it carries a decoded frame.
 */
public class VrVideoView extends GLFrameSurface {

	/** size of the last decoded frame, read by the app to size its control frames */
	public static int m_width = 1;
	public static int m_heigh = 1;
	/** wide-angle (180) lens instead of 360 */
	public static boolean isWide;

	private final GlRenderer mRenderer;
	private int mCorrectMode;
	private int mModel = -1;
	private int mScreenMode;
	private int mModeFlag = -1;
	private boolean mVerticalCruise = true;
	private boolean mPaused;

	public VrVideoView(Context context) {
		this(context, null);
	}

	public VrVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRenderer = new GlRenderer(this);
		setRenderer(mRenderer);
	}

	public void setCorrectMode(int mode) {
		mCorrectMode = mode;
	}

	/** Sets the display model; screenSize is the screen size as the app measured it. */
	public void setInitialModel(int model, Object screenSize) {
		mModel = model;
	}

	public void setScreenMode(int mode) {
		mScreenMode = mode;
	}

	public void pushVideoFrame(ByteBuffer frame, int width, int height, int modeFlag, boolean verticalCruise,
			boolean control) {
		mVerticalCruise = verticalCruise;
		if (control) {
			if (modeFlag >= 0) {
				mModeFlag = modeFlag;
			}
			return;
		}
		if (!mPaused) {
			mRenderer.update(frame, width, height);
		}
	}

	public void onResume() {
		mPaused = false;
	}

	public void onPause() {
		mPaused = true;
	}

	/** Drops the frame kept for display. */
	public void cleanCache() {
		mRenderer.stopRenderData(true);
	}
}
