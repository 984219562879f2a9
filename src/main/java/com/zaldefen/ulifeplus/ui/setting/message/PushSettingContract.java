/*
 * Pairs the view and presenter interfaces for the push settings screen: the presenter loads and
 * changes push status and push parameters, and reports them back through showPushStatus and
 * showPushParam.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import com.obravia.platform.device.result.GetPushMessagesParamsResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * 推送设置
 *
 */

public class PushSettingContract
{
    interface View
    {

        void showPushStatus(boolean isOpen);

        void showPushParam(GetPushMessagesParamsResult result);
    }

    interface Presenter extends IPresenter<View>
    {
        void requestData();

        void setPushParam(GetPushMessagesParamsResult result);

        void  msgSwitch(boolean isChecked);
    }
}
