package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

/**
 * Helpers of the older QR add flow, main page and SD-card record screen.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /** Screen brightness 0-255 (as Utils.setLight). */
    public static void applyStyle(Activity activity, int brightness) {
        Utils.setLight(activity, brightness);
    }

    public static int getVersionCode(Context context) {
        return Utils.getVersionCode(context);
    }

    /** The save question on leaving a screen (as Utils.showSaveDialog). */
    public static void showConfirmDialog(Context context, String title, View.OnClickListener saveListener,
                                         View.OnClickListener notSaveListener) {
        Utils.showSaveDialog(context, title, saveListener, notSaveListener);
    }

    /**
     * Takes a scanned device QR code, which holds the device id: a valid id becomes the id of the
     * device being added (AddDeviceInfo.devUid).
     *
     * @return 0 when taken, else the string resource of the reason
     */
    public static int parseQrCode(String result) {
        String id = result == null ? "" : result.trim();
        int error = checkId(id);
        if (error == 0) {
            AddDeviceInfo.getInfo().devUid = id;
        }
        return error;
    }

    /**
     * A device id is letters and digits, up to 15 of them or 24 and more (the lengths the add
     * flows take).
     *
     * @return 0 for a valid id, else the string resource of the reason
     */
    static int checkId(String id) {
        if (id == null || id.isEmpty() || !id.matches("[0-9A-Za-z]+")) {
            return R.string.dev_not_support;
        }
        if (id.length() > 15 && id.length() < 24) {
            return R.string.wrong_id_length;
        }
        return 0;
    }
}
