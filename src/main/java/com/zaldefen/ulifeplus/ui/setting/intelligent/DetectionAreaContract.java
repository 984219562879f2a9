package com.zaldefen.ulifeplus.ui.setting.intelligent;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.List;

/**
 * 侦测区域 Contract
 */
public class DetectionAreaContract {

    interface View {

        /** one flag per cell */
        void showSelected(boolean[] selected);

        /** one entry per cell, 0 for an unselected one */
        void showSelected(List<Integer> selected);

        void showSaveSettingView(boolean result);

        void showHumanDetection(boolean enable, int humanLevel, List<DetectionArea> areaList);
    }
}
