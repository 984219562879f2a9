package com.zaldefen.ulifeplus.ui.setting.addsensor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast of the sensor screens.
 */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
