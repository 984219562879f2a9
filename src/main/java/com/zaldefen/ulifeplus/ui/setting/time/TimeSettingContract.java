package com.zaldefen.ulifeplus.ui.setting.time;

public interface TimeSettingContract {

    interface View {
        /** Whether the device clock was set to the phone's time. */
        void showResult(boolean isSuccess);
    }

    interface Presenter {
        /** Reads the device's time settings, then sets its clock to the phone's time. */
        void resetTime();
    }
}
