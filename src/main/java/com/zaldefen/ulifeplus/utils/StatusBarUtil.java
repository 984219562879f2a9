package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * The system bars of a screen: status bar and navigation bar sizes, full screen.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** A fully transparent status bar with the screen's own background drawn under it. */
    public static void GradualStatusBar(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity, true);
    }

    /** The status bar height in pixels (0 when the system gives none). */
    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity.getResources(), "status_bar_height");
    }

    /** The navigation bar height in pixels (0 when the system gives none). */
    public static int getDaoHangHeight(Activity activity) {
        return systemDimen(activity.getResources(), "navigation_bar_height");
    }

    /**
     * Whether the phone shows a navigation bar on screen: the display is smaller than the real
     * screen, or the system's setting says it shows one.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        if (realSize.x > size.x || realSize.y > size.y) {
            return true;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Full screen (status bar hidden) or back. */
    public static void full(boolean enable, Activity activity) {
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Shows the navigation bar, or hides it until the user swipes it back in. */
    @SuppressWarnings("deprecation")
    public static void showNavigationBar(Activity activity, boolean show) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (show) {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int systemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
