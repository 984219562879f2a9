package com.zaldefen.ulifeplus.utils;

/**
 * Temperature units, rounded to whole degrees.
 */
public class TempUtil {

    private TempUtil() {
    }

    /** Celsius to Fahrenheit: 20 gives 68. */
    public static int celToFah(int celsius) {
        return (int) Math.round(celsius * 9 / 5.0 + 32);
    }

    /** Fahrenheit to Celsius: 68 gives 20. */
    public static int fahToCel(int fahrenheit) {
        return (int) Math.round((fahrenheit - 32) * 5 / 9.0);
    }
}
