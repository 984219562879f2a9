package com.zaldefen.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that hands its messages to a controller it holds weakly, so a pending
 * message does not keep a released view alive.
 */
public class BlurHandler extends Handler {

	public interface BlurController {
		void handleMessage(Message msg);
	}

	private final WeakReference<BlurController> mController;

	public BlurHandler(BlurController controller) {
		super(Looper.getMainLooper());
		mController = new WeakReference<BlurController>(controller);
	}

	@Override
	public void handleMessage(Message msg) {
		BlurController controller = mController.get();
		if (controller != null) {
			controller.handleMessage(msg);
		}
	}
}
