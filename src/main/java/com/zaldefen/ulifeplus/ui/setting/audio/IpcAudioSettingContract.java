/*
 * Pairs the speaker-volume screen, which shows a volume, with a presenter that reads and sets it.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

public interface IpcAudioSettingContract {

    interface View {
        /** The speaker volume, 0..100. */
        void showVolume(int volume);
    }

    interface Presenter {
        void requestData();

        void setVolume(int volume);
    }
}
