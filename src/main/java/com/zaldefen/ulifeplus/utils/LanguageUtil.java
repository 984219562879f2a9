package com.zaldefen.ulifeplus.utils;

import java.util.Locale;

/**
 * The phone's language.
 */
public class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * Whether the phone is set to Chinese (any region or script).
     */
    public static boolean isZH() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
