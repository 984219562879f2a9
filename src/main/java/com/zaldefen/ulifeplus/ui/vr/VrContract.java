/*
 * Pairs the VR live-view screen with its presenter: the presenter feeds the view frames and the
 * switch and talk results, and hands it the file paths for snapshots and recordings.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class VrContract {
    interface View {
        /** 一帧码流数据(帧头 + 数据) */
        void putFrame(byte[] frame);

        /** 设备开关状态 */
        void handleDevSwitchStatus(boolean isOwn, boolean isDevSwitchOn);

        void takePhoto(String picPathStr);

        void startRecord(String videoPathStr);

        void stopRecord(String videoPathStr);

        void startAudio();

        void stopAudio();

        /** 打开对讲的结果 */
        void handleOpenTalk(boolean isSuce);
    }

    interface Presenter extends IPresenter<View> {
        void getData();

        void changeTalkType(int talkType);

        void setDevSwitch(int switchStatus);

        boolean startTalk();

        void stopTalk();

        int getAudioStatus();

        void startAudio();

        void stopAudio();

        void openOrCloseVoice(boolean isOpen);

        void takePhoto();

        /**
         * isRecording is the state before the toggle: true stops the recording under way, false
         * starts a new one.
         */
        void record(boolean isRecording);

        void onStop();
    }
}
