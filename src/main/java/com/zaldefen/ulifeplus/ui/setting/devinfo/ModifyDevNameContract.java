package com.zaldefen.ulifeplus.ui.setting.devinfo;

public interface ModifyDevNameContract {

    interface View {
        /** The current name, put into the edit field. */
        void showDevNameView(String devName);
    }

    interface Presenter {
        void requestData();

        void updateDevName(String devName);

        boolean hasChanged(String reqDevName);
    }
}
