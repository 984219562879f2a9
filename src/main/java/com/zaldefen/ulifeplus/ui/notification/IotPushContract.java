package com.zaldefen.ulifeplus.ui.notification;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * View and presenter of the IoT sensor alarm popup: the presenter checks whether the alarming
 * sensor is still paired with its camera, and stops the camera's siren.
 */
public class IotPushContract {

    interface View {
        /** The alarming sensor is paired with the camera: the siren controls may be shown. */
        void isBindCallback();
    }

    interface Presenter extends IPresenter<View> {
        void isBind(String subId, String userName, String deviceId);

        void stopIotStrobeSiren(int taskSeq);
    }
}
