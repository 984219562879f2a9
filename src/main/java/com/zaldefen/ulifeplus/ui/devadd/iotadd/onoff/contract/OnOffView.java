package com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff.contract;

import com.obravia.platform.device.model.SwitchState;

/**
 * What OnOffPresenter calls on the plug's on/off screen.
 */
public interface OnOffView {

    /** time: seconds left */
    void showCountdown(int pinPort, int time);

    void showSwitchState(int pinPort, SwitchState state);

    /** a switch command succeeded: ask for the state again */
    void onStateRefresh();
}
