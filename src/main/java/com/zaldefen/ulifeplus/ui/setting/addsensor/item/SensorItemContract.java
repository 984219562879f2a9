package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

public interface SensorItemContract {

    interface View {
        /** "success" or "fail" of adding a sensor. */
        void returnAddReuslt(String addStatus);
    }
}
