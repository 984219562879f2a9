package com.obravia.avplayer.surface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;

/**
 * Stand-in for the avplayer library's OpenGL ES 2 check: asks the ActivityManager for the device's
 * GLES version and builds the notice shown when it is below 2.0.
 */
public final class GLES20Support {

	private GLES20Support() {
	}

	public static boolean detectOpenGLES20(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
		return info != null && info.reqGlEsVersion >= 0x20000;
	}

	public static Dialog getNoSupportGLES20Dialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage("OpenGL ES 2.0")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).create();
	}
}
