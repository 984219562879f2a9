/*
 * Callbacks after an attempt to set the countdown.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown;

/**
 * Set the plug's countdown.
 */
public class CountDownContract {

    public interface CountDownView {

        void onSetSuccess();

        void onSetFailed();
    }
}
