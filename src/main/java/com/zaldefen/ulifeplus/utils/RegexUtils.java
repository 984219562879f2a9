package com.zaldefen.ulifeplus.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input against patterns.
 */
public class RegexUtils {

    /** Characters a name may not have: it becomes part of file and folder names. */
    private static final Pattern FILE_NAME_INVALID = Pattern.compile("[\\\\/:*?\"<>|\\r\\n\\t]");

    private RegexUtils() {
    }

    /** Whether the whole input matches the regular expression regex (false for null input). */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    /** Whether name has none of the characters a file name may not have: \ / : * ? " < > | */
    public static boolean isFileNameValid(String name) {
        return name != null && !FILE_NAME_INVALID.matcher(name).find();
    }
}
