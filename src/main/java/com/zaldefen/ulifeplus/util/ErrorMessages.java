package com.zaldefen.ulifeplus.util;

import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Texts for error codes (for the older add-by-scan and IoT screens).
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
}
