package com.zaldefen.ulifeplus.utils;

import android.content.Context;

/**
 * The result of a setting as a toast with a picture (for the older SD-card record screen).
 */
public class ResultTipUtils {

    private ResultTipUtils() {
    }

    /** As ToastUtil.showDrawableToast. */
    public static void showTip(Context context, int drawableRes, String text, int textSizeRes) {
        ToastUtil.showDrawableToast(context, drawableRes, text, textSizeRes);
    }
}
