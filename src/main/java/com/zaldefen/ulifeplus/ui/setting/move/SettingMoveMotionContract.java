/*
 * Declares the two sides of the motion-detection settings screen. The View shows the switch,
 * sensitivity level, per-cell detection grid, time periods and save result, and the Presenter
 * loads these values and writes them back.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.zaldefen.ulifeplus.entity.TimePeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测 Contract
 */
public class SettingMoveMotionContract {

    interface View {

        void showSettingMoveMotionView(boolean isChecked, int level, boolean[] boolStatus);

        /**
         * status: one entry per cell, 0 for an unselected one.
         */
        void showDetection(boolean enable, int level, List<Integer> status, int horizontal, int vertical);

        void showTimePeriodView(ArrayList<String> periodList);

        void showGrid(boolean isShow);

        void showSaveSettingView(boolean isSuccess);

        void showMotionPartView(String cutShotImgPath);
    }

    interface Presenter {

        void requestData();

        void updateSettingMoveMotion(boolean isChecked, int level, boolean[] selectedStatus, List<TimePeriod> timePeriodArray);

        /**
         * This overload takes the grid as a list of integers, unEnableStr, instead of a boolean
         * per cell, and it takes no time periods.
         */
        void updateSettingMoveMotion(boolean isChecked, int level, List<Integer> unEnableStr);

        boolean hasChanged(boolean isChecked, int level, boolean[] selectedStatus);

        boolean hasChanged(boolean isChecked, int level, boolean isTouch);
    }
}
