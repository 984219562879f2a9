package com.zaldefen.ulifeplus.ui.setting.intelligent;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.List;

/**
 * 侦测区域: the motion area (type 1, getMotionDetect / setMotionDetect with the cell list) and the
 * human area (type 2, getSmdAlarm / setSmdAlarm with the area). What it reads is kept in
 * IntelligentActivity's statics, which the screen reads first.
 */
public class DetectionAreaPresenter extends BasePresenter<DetectionAreaContract.View> {

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getMotionDetect == cmd) {
            dismissLoading();
            if (code == 0 && ((GetMotionDetectResult) result).getDetectInfo() != null) {
                IntelligentActivity.motionDetectInfo = ((GetMotionDetectResult) result).getDetectInfo();
                if (IntelligentActivity.motionDetectInfo.unEnable != null) {
                    mView.showSelected(IntelligentActivity.motionDetectInfo.unEnable);
                } else if (IntelligentActivity.motionDetectInfo.selectedStatus != null) {
                    mView.showSelected(IntelligentActivity.motionDetectInfo.selectedStatus);
                }
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.getSmdAlarm == cmd) {
            dismissLoading();
            if (code == 0) {
                GetSmdAlarmResult alarm = (GetSmdAlarmResult) result;
                IntelligentActivity.smdAlarmResult = alarm;
                mView.showHumanDetection(alarm.smdSwitch == 1, IntelligentActivity.smdSensitivity(), alarm.areaList);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setMotionDetect == cmd || DevResult.DevCmd.setSmdAlarm == cmd) {
            dismissLoading();
            mView.showSaveSettingView(code == 0);
            if (code == 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    public void requestData() {
        showLoading();
        mDevModule.getMotionDetect(0);
    }

    public void getHumanDetection() {
        showLoading();
        mDevModule.getSmdAlarm(0);
    }

    /**
     * Sends the motion cells with the switch, level and geometry last read; nothing is sent (a
     * failure toast shows) before they were read.
     */
    public void saveData(List<Integer> cells) {
        if (IntelligentActivity.motionDetectInfo == null) {
            showToast(R.string.set_failed);
            return;
        }
        IntelligentActivity.motionDetectInfo.unEnable = cells;
        showLoading();
        mDevModule.setMotionDetect(0, IntelligentActivity.motionDetectInfo.detectSwitch,
                IntelligentActivity.motionDetectInfo.level, cells,
                IntelligentActivity.motionDetectInfo.unWidth, IntelligentActivity.motionDetectInfo.unHeight,
                IntelligentActivity.motionDetectInfo.rectX, IntelligentActivity.motionDetectInfo.rectY);
    }

    /** turns human detection on with the given area, keeping the sensitivity the device gave */
    public void setHumanDetection(List<DetectionArea> areaList) {
        showLoading();
        GetSmdAlarmResult alarm = IntelligentActivity.smdAlarmResult;
        if (alarm != null) {
            // kept as saveData keeps the motion cells, for the switch on the screen before
            alarm.areaList = areaList;
        }
        mDevModule.setSmdAlarm(0, 1, IntelligentActivity.smdSensitivity(), areaList);
    }
}
