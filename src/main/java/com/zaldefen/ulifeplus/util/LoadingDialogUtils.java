package com.zaldefen.ulifeplus.util;

import android.app.Activity;

import com.zaldefen.ulifeplus.utils.LoadingDialog;

/**
 * The "please wait" dialog (for the older IoT screens); see LoadingDialog.
 */
public class LoadingDialogUtils {

    private LoadingDialogUtils() {
    }

    public static void show(Activity activity) {
        LoadingDialog.showLoading(activity);
    }

    public static void dismiss() {
        LoadingDialog.disDialog();
    }
}
