/*
 * Handles the device replies for the sound-and-light alarm. A read reply copies the device's
 * values into the cur fields and shows them. A save reply copies the req values into cur only on
 * success. hasChanged compares the screen's values with cur, so it reports changes against the
 * last confirmed state.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

/**
 * 声光报警: reads (getSoundLightAlarm) and saves (setSoundLightAlarm) the sound switch, the light
 * mode (0 off, 1 light, 2 twinkle) and the alarm time in seconds. cur* hold what the device last
 * confirmed, req* the save in flight.
 */
public class SoundLightPresenter extends BasePresenter<SoundLightContract.View> {

    private boolean curSound, reqSound;
    private int curLight, reqLight;
    /**
     * curTime starts at 5, so hasChanged has a baseline before any read arrives. For example,
     * sound off, light 0 and time 5 count as unchanged.
     */
    private int curTime = 5, reqTime;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getSoundLightAlarm == cmd) {
            dismissLoading();
            // The reply needs both code 0 and the typed result. Any other reply shows the error
            // toast and leaves cur as it was.
            if (code == 0 && result instanceof GetSoundLightAlarmResult) {
                GetSoundLightAlarmResult res = (GetSoundLightAlarmResult) result;
                curSound = res.soundSwitch == 1;
                curLight = res.lightSwitch;
                curTime = res.time;
                // The second argument is true for light 1 or 2 and false for 0.
                mView.soundLight(curSound, curLight != 0, curLight, curTime);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setSoundLightAlarm == cmd) {
            dismissLoading();
            // updateSoundLight sets the req fields just before sending. Copying them only here
            // keeps cur at what the device accepted, so after a failed save hasChanged still
            // reports the edit.
            if (code == 0) {
                curSound = reqSound;
                curLight = reqLight;
                curTime = reqTime;
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    public void requestData() {
        showLoading();
        mDevModule.getSoundLightAlarm(0);
    }

    public void updateSoundLight(boolean sound, int light, int time) {
        reqSound = sound;
        reqLight = light;
        reqTime = time;
        showLoading();
        // Sound goes out as 1 or 0, matching the read, where soundSwitch 1 means on.
        mDevModule.setSoundLightAlarm(0, sound ? 1 : 0, light, time);
    }

    public boolean hasChanged(boolean sound, int light, int time) {
        return sound != curSound || light != curLight || time != curTime;
    }
}
