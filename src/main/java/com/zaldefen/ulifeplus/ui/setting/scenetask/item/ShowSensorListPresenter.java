/*
 * Requests the device's sensor list and answers the view with a list every time a reply arrives,
 * never with null.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;

/**
 * 场景传感器选择: reads the sensors paired with the device from the platform.
 */
public class ShowSensorListPresenter extends BasePresenter<ShowSensorListContract.View> {

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Replies to other commands are ignored here and leave the loader showing.
        if (PlatResult.PlatCmd.getDevSensorList != result.getPlatCmd()) {
            return;
        }
        dismissLoading();
        int code = result.getResponseCode();
        // Any failure yields an empty list, so the screen shows its no-sensor text. A toast
        // appears only for a nonzero code, not for a successful reply that lacks a list.
        if (code == 0 && result instanceof GetDevSensorListResult && ((GetDevSensorListResult) result).devSensorList != null) {
            mView.showSensorList(((GetDevSensorListResult) result).devSensorList);
        } else {
            if (code != 0) {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
            mView.showSensorList(new ArrayList<DevSensor>());
        }
    }

    public void requestSensorList() {
        showLoading();
        mPlatModule.getDevSensorList(mDeviceId);
    }
}
