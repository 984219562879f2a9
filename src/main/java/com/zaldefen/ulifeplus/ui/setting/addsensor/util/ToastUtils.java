package com.zaldefen.ulifeplus.ui.setting.addsensor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast of the IoT add screens.
 */
public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
