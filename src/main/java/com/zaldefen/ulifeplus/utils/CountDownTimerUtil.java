package com.zaldefen.ulifeplus.utils;

import android.os.CountDownTimer;

/**
 * The one countdown of the app (the wait before a verification code may be asked for again).
 * Starting it again cancels the running one. Call from the main thread.
 */
public class CountDownTimerUtil {

    private static CountDownTimer timer;

    private CountDownTimerUtil() {
    }

    /**
     * Counts down millisInFuture, telling the listener every countDownInterval ms and at the end.
     */
    public static void startCountDownTimer(long millisInFuture, long countDownInterval, final CountDownTimerListener listener) {
        cancelCountDownTimer();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops the countdown; its listener hears nothing more. */
    public static void cancelCountDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
