/*
 * Declares the two sides of the camera's sound detection setting: the presenter loads, compares
 * and saves the switch and level, and the view shows them and the save result.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

/**
 * 功能描述: 摄像头声音检测 Contract
 */
public class SettingSoundMotionContract {

    interface View {

        void showSoundMotionSwitchView(boolean isOpen);

        /**
         * level on the screen's scale 0/50/100
         */
        void showSoundMotionLevelView(int level);

        void showSaveSettingView(boolean isSuccess);
    }

    interface Presenter {

        void requestData();

        void updateSoundMotion(boolean checked, int level);

        boolean hasChanged(boolean checked, int level);
    }
}
