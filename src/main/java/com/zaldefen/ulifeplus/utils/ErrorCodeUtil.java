package com.zaldefen.ulifeplus.utils;

import android.content.Context;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Text for the error codes of platform results (PlatResult.getResponseCode()).
 */
public class ErrorCodeUtil {

    private ErrorCodeUtil() {
    }

    /**
     * The message to show for a failed platform request. Codes without a message of their own
     * give "request failed" with the code.
     */
    public static String handlePlatResultCode(int code) {
        Context context = UlifeplusApp.app;
        switch (code) {
            case -101:
                // the request timed out
                return context.getString(R.string.error_code_101);
            case -105:
                // no reply / no network
                return context.getString(R.string.error_network_failure);
            case -10030:
                return context.getString(R.string.account_already_exists);
            case -10091:
                // bound to this account already
                return context.getString(R.string.dev_already_bind_yourself);
            case -10101:
                // bound to another account
                return context.getString(R.string.dev_already_bind);
            case -10093:
                // not in this account's device list
                return context.getString(R.string.error_code_10093);
            case -10130:
                // the bind (setup) token is not valid any more
                return context.getString(R.string.token_invalid);
            case -20002:
                // the login session expired
                return context.getString(R.string.login_please_again);
            default:
                return context.getString(R.string.request_failed) + " (" + code + ")";
        }
    }

    /**
     * The message for a failed "record to the SD card" switch: the platform's message for the
     * code (the device answers with the same codes as any other command).
     */
    public static String getSetRecordErrorMsgByCode(int code) {
        return handlePlatResultCode(code);
    }
}
