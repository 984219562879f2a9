package com.vivo.push;

/**
 * Stand-in for the vivo push client's result listener (com.vivo.push, not served).
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}
