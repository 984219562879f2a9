/*
 * Pairs the crying-detection switch screen with a presenter that reads and sets the switch.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

public interface CryAlarmContract {

    interface View {
        /** The device's crying-detection switch. */
        void showCryAlarm(boolean on);
    }

    interface Presenter {
        void requestData();

        void setCryAlarm(boolean on);
    }
}
