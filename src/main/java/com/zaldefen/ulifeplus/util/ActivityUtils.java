package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation of an activity (for the older add-by-scan screen).
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /** Keeps the screen in the orientation it has now. */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Lets the screen turn again. */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
