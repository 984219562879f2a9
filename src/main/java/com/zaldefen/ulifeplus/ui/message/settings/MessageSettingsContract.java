package com.zaldefen.ulifeplus.ui.message.settings;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the push settings screen: the presenter loads each device's alarm push
 * switch from the platform and saves the switches back.
 */
public class MessageSettingsContract {

    interface View {
        void setDataToView(List<MessagePushStatus> deviceMessageList);
    }

    interface Presenter extends IPresenter<View> {
        void loadDeviceList();

        void setPushMsgOpen();
    }
}
