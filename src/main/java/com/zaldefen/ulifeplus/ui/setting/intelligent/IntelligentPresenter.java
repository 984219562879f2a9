/*
 * Keeps the intelligent detection screen in step with the device. requestData clears the shared
 * statics and asks for both motion and human settings. Each reply is stored there, and refresh
 * recomputes the shown type and switch from whatever has arrived so far. The switch and the type
 * picker send set requests, whose replies toast the outcome and refresh again. mReqSmdSwitch
 * carries the value of a human request over to its reply, so the cached switch changes only once
 * the device accepts it.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 智能侦测: reads motion detection (getMotionDetect) and human detection (getSmdAlarm) into
 * IntelligentActivity's statics. The type shown is human (2) while human detection is on, else
 * motion (1). The switch turns detection of the shown type on or off; choosing a type turns human
 * detection on (2) or off (1).
 */
public class IntelligentPresenter extends BasePresenter<IntelligentContract.View> {

    /**
     * 1 motion, 2 human; recomputed by refresh, so it follows the cached replies rather than the
     * last pick.
     */
    private int mType = 1;
    /** value of the switch or type request in flight */
    private int mReqSmdSwitch;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getMotionDetect == cmd) {
            dismissLoading();
            if (code == 0) {
                IntelligentActivity.motionDetectInfo = ((GetMotionDetectResult) result).getDetectInfo();
                // Each reply refreshes on its own, so the view can show an interim state while
                // only one of the two replies has come.
                refresh();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.getSmdAlarm == cmd) {
            dismissLoading();
            if (code == 0) {
                IntelligentActivity.smdAlarmResult = (GetSmdAlarmResult) result;
                // the switch the camera holds, so that a set reply for the area screen keeps it
                mReqSmdSwitch = IntelligentActivity.smdAlarmResult.smdSwitch;
                refresh();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setSmdAlarm == cmd) {
            dismissLoading();
            // The cached switch takes the requested value only on success, so after a failure
            // refresh shows what the device still holds.
            if (code == 0 && IntelligentActivity.smdAlarmResult != null) {
                IntelligentActivity.smdAlarmResult.smdSwitch = mReqSmdSwitch;
            }
            done(code);
        } else if (DevResult.DevCmd.setMotionDetect == cmd) {
            dismissLoading();
            // setEnable wrote the new value into the cache before sending, so a failure has to
            // undo it here.
            if (code != 0 && IntelligentActivity.motionDetectInfo != null) {
                // the switch goes back to what the device holds
                IntelligentActivity.motionDetectInfo.detectSwitch = 1 - IntelligentActivity.motionDetectInfo.detectSwitch;
            }
            done(code);
        }
    }

    private void done(int code) {
        if (code == 0) {
            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
        } else {
            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
        }
        refresh();
    }

    private void refresh() {
        // Human wins. Human 1 with motion 0 shows type 2, on. Human 0 with motion 1 shows type 1,
        // on. With nothing received yet, type 1 shows off.
        boolean human = IntelligentActivity.smdAlarmResult != null && IntelligentActivity.smdAlarmResult.smdSwitch == 1;
        mType = human ? 2 : 1;
        boolean enable = human || (IntelligentActivity.motionDetectInfo != null
                && IntelligentActivity.motionDetectInfo.detectSwitch == 1);
        mView.showIntelligentView(mType, enable);
    }

    public void requestData() {
        // The statics are shared with the area screen; clearing them keeps earlier values from
        // being used before this device's replies come.
        IntelligentActivity.motionDetectInfo = null;
        IntelligentActivity.smdAlarmResult = null;
        showLoading();
        mDevModule.getMotionDetect(0);
        mDevModule.getSmdAlarm(0);
    }

    public int getType() {
        return mType;
    }

    public void setDetectType(int type) {
        // Picking the type already shown sends nothing. Otherwise type 2 turns human detection on
        // and type 1 turns it off, and by refresh's rule motion then becomes the shown type.
        if (type == mType) {
            return;
        }
        setSmdSwitch(type == 2 ? 1 : 0);
    }

    public void setEnable(boolean enable) {
        if (mType == 2) {
            setSmdSwitch(enable ? 1 : 0);
            return;
        }
        MotionDetectInfo info = IntelligentActivity.motionDetectInfo;
        // With motion settings not yet read nothing can be sent, and refresh puts the switch back
        // to the state given by the caches.
        if (info == null) {
            showToast(R.string.set_failed);
            refresh();
            return;
        }
        // Written into the cache before the reply comes; the setMotionDetect failure branch
        // reverts it.
        info.detectSwitch = enable ? 1 : 0;
        showLoading();
        // A null cell list is sent as empty; the other fields go back as they were read.
        mDevModule.setMotionDetect(0, info.detectSwitch, info.level,
                info.unEnable == null ? new ArrayList<Integer>() : info.unEnable, info.unWidth, info.unHeight,
                info.rectX, info.rectY);
    }

    private void setSmdSwitch(int on) {
        // Recorded for the setSmdAlarm reply, which applies it to the cache on success.
        mReqSmdSwitch = on;
        showLoading();
        // The sensitivity and area the device gave go back with the switch.
        GetSmdAlarmResult alarm = IntelligentActivity.smdAlarmResult;
        mDevModule.setSmdAlarm(0, on, IntelligentActivity.smdSensitivity(),
                alarm != null ? alarm.areaList : new ArrayList<DetectionArea>());
    }
}
