package com.zaldefen.ulifeplus.ui.setting.audio;

public interface AudioNoticeContract {

    interface View {
        /** The ring volume of the base station (or device), 0..100. */
        void showStationVolume(int volume);

        /** The ring volume of the doorbell, 0..100. */
        void showDoorbellVolume(int volume);
    }

    interface Presenter {
        void requestData();

        void setStationVolume(int volume);

        void setDoorbellVolume(int volume);
    }
}
