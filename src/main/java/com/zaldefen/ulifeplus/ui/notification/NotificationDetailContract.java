/*
 * Declares the calls between the push message detail screen and its presenter. Presenter extends
 * IPresenter with this View type, so a presenter can only attach to a matching view.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * View and presenter of the push message detail (and doorbell call) screen.
 */
public class NotificationDetailContract {

    interface View {
        void setDataToView(String msgType, String msgTime, String msgFrom);

        void setHumitureValue(double humitureValue, int alarmType);

        void gotoCustomizationPage(Device device);

        void setImage(Uri uri, boolean isLocalImg, long modifyTime);

        void setImageUrl(String url);

        boolean hasCustomization();
    }

    /**
     * jumpToOtherPage takes a flag of the same kind that hasCustomization() on the view returns.
     */
    interface Presenter extends IPresenter<View> {
        boolean checkUserIsOnline();

        boolean checkDeviceIsExist(String deviceUid);

        void analyticData(int type, PushMessage pushMessage);

        void jumpToOtherPage(boolean hasCustomization);

        void autoLogin();
    }
}
