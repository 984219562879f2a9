/*
 * Reads and saves the human detection settings of channel mDevChn. getHumanDetection and
 * setHumanDetection each show the loading indicator and send a request. onDevEvent hides it when
 * the reply comes, then fills the view or toasts the outcome. A successful save also closes the
 * screen after a delay, and replies to other commands are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.List;

/**
 * 人形检测: the smart (human) detection switch, sensitivity and area, read with getSmdAlarm and
 * saved with setSmdAlarm; the sensitivity shown is DEFAULT_LEVEL while the device reports none.
 */
public class SettingHumanDetectionPresenter extends BasePresenter<SettingHumanDetectionContract.View> {

    /** sensitivity shown before anything is read, the one the settings hub sends */
    private static final int DEFAULT_LEVEL = 3;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getSmdAlarm == cmd) {
            dismissLoading();
            // Both the zero code and the result class are checked before the cast; a reply that
            // fails either check takes the failure toast.
            if (code == 0 && result instanceof GetSmdAlarmResult) {
                GetSmdAlarmResult alarm = (GetSmdAlarmResult) result;
                // A sensitivity of 0 or below counts as none reported: sensitivity 0 shows level
                // 3, sensitivity 5 shows 5.
                mView.showHumanDetection(alarm.smdSwitch == 1, alarm.sensitivity > 0 ? alarm.sensitivity : DEFAULT_LEVEL, alarm.areaList);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setSmdAlarm == cmd) {
            dismissLoading();
            if (code == 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    public void getHumanDetection() {
        showLoading();
        mDevModule.getSmdAlarm(mDevChn);
    }

    public void setHumanDetection(boolean enable, int level, List<DetectionArea> areaList) {
        showLoading();
        // The switch is sent as 1 or 0; the level and area go as given.
        mDevModule.setSmdAlarm(mDevChn, enable ? 1 : 0, level, areaList);
    }
}
