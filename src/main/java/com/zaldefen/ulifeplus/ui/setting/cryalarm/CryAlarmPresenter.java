/*
 * Sends get and set crying-alarm commands to the device module and turns their replies, delivered
 * later to onDevEvent, into view updates and toasts. Both requests show loading and both replies
 * dismiss it. The requested state waits in a field until its reply decides whether it becomes the
 * confirmed state.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Reads and sets the device's crying-detection alarm. A failed set puts the switch back.
 */
public class CryAlarmPresenter extends BasePresenter<CryAlarmContract.View> implements CryAlarmContract.Presenter {

    /**
     * Confirmed state from the last successful get or set; false before any reply.
     */
    private boolean cryAlarm;
    private boolean requested;

    @Override
    public void requestData() {
        if (mDevModule == null) {
            return;
        }
        showLoading();
        mDevModule.getCryAlarmInfo(0);
    }

    @Override
    public void setCryAlarm(boolean on) {
        if (mDevModule == null) {
            return;
        }
        // Kept for the reply handler, which copies it into cryAlarm only when the set succeeds.
        requested = on;
        showLoading();
        // The device takes the switch as a number: true is sent as 1 and false as 0.
        mDevModule.setCryAlarmInfo(0, on ? 1 : 0);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        int code = devResult.getResponseCode();
        switch (devResult.getDevCmd()) {
            case getCryAlarmInfo:
                dismissLoading();
                if (code == 0) {
                    // Only the value 1 counts as on; any other number reads as off.
                    cryAlarm = ((GetCryAlarmInfoResult) devResult).cryAlarm == 1;
                    mView.showCryAlarm(cryAlarm);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case setCryAlarmInfo:
                dismissLoading();
                if (code == 0) {
                    cryAlarm = requested;
                    showToast(R.string.save_success);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                mView.showCryAlarm(cryAlarm);
                break;
            default:
                break;
        }
    }
}
