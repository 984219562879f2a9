package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.view.View;

import com.zaldefen.ulifeplus.utils.Utils;

/**
 * Helpers of the older add-by-scan and IoT rename screens.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Takes a scanned device id (see com.zaldefen.ulifeplus.utils.DialogUtils.parseQrCode): a valid
     * one becomes the id of the device being added.
     *
     * @return 0 when taken, else the string resource of the reason
     */
    public static int checkDeviceId(String code) {
        return com.zaldefen.ulifeplus.utils.DialogUtils.parseQrCode(code);
    }

    /** As Utils.getDefaultDeviceName. */
    public static String defaultDeviceName() {
        return Utils.getDefaultDeviceName();
    }

    /** The save question on leaving a screen (as Utils.showSaveDialog). */
    public static void showConfirmDialog(Context context, String title, View.OnClickListener saveListener,
                                         View.OnClickListener notSaveListener) {
        Utils.showSaveDialog(context, title, saveListener, notSaveListener);
    }
}
