package com.zaldefen.ulifeplus.utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Texts for the error codes of platform and device answers (for the screens of the older add flow,
 * main page and SD-card record screen).
 */
public class ErrorMessages {

    private ErrorMessages() {
    }

    /** As ErrorCodeUtil.handlePlatResultCode. */
    public static String getErrorMessage(int code) {
        return ErrorCodeUtil.handlePlatResultCode(code);
    }

    /** As ErrorCodeUtil.handlePlatResultCode. */
    public static String getMessage(int code) {
        return ErrorCodeUtil.handlePlatResultCode(code);
    }

    /** A failed read of settings: "could not get the settings (code)". */
    public static String forGet(int code) {
        return UlifeplusApp.app.getString(R.string.request_info_failed) + " (" + code + ")";
    }

    /** A failed change of settings: "setting failed (code)". */
    public static String forSet(int code) {
        return UlifeplusApp.app.getString(R.string.set_failed) + " (" + code + ")";
    }
}
