package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.zaldefen.ulifeplus.utils.ToastUtil;

/**
 * Result toasts (for the older online shop screen).
 */
public class ResultTipUtils {

    private ResultTipUtils() {
    }

    /** The string resource textRes as a toast; duration Toast.LENGTH_SHORT or LENGTH_LONG. */
    public static void showTip(Context context, int textRes, int duration) {
        ToastUtil.showToast(context, textRes, duration);
    }
}
