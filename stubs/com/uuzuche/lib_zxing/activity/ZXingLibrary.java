package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for lib_zxing's set-up class (com.uuzuche.lib_zxing, a QR scanner library no registry
 * serves). initDisplayOpinion takes the screen size and density the scanner view lays itself out
 * by.
 */
public class ZXingLibrary {

    static int screenWidthPx;
    static int screenHeightPx;
    static float density;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        density = dm.density;
    }
}
