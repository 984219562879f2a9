package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and unit conversion.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /** dp in pixels, rounded. */
    public static int dip2px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The width of the activity's display in pixels, in its present orientation. */
    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    /** The height of the activity's display in pixels, in its present orientation. */
    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** The display size in pixels (x width, y height), in its present orientation. */
    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
