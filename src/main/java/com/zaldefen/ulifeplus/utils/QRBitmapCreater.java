package com.zaldefen.ulifeplus.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of a text (ZXing) off the main thread and hands the picture to the callback on
 * the main thread: black modules on white, width x height pixels, with a small quiet zone.
 */
public class QRBitmapCreater {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String text;
    private final int width;
    private final int height;
    private final QRBitmapCallback callback;

    public QRBitmapCreater(String text, int width, int height, QRBitmapCallback callback) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    /** Starts drawing; the callback hears the picture, or (null, false) when it could not be made. */
    public void execute() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = create();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onQRBitmapCreated(bitmap, bitmap != null);
                        }
                    }
                });
            }
        }, "QRBitmapCreater");
        thread.setDaemon(true);
        thread.start();
    }

    private Bitmap create() {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Hears the picture drawn. */
    public interface QRBitmapCallback {
        /** bitmap: the QR code, or null; succeeded: whether it was made */
        void onQRBitmapCreated(android.graphics.Bitmap bitmap, boolean succeeded);
    }
}
