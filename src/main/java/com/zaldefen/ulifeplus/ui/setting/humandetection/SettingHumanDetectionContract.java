package com.zaldefen.ulifeplus.ui.setting.humandetection;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.List;

/**
 * 人形检测 Contract
 */
public class SettingHumanDetectionContract {

    interface View {

        /**
         * areaList: the detection areas, points scaled to 0..10000 on each axis; never null.
         */
        void showHumanDetection(boolean enable, int humanLevel, List<DetectionArea> areaList);
    }
}
