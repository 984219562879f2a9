/*
 * Reads and writes a device's sound-detection switch and level through mDevModule, converting
 * between the screen's level values (0, 50, 100) and the device's values. requestData and
 * updateSoundMotion each show loading and send one command; onDevEvent handles the two matching
 * replies and hides loading for them. cur* holds the values last confirmed by the device. req*
 * holds what was last sent, and it is copied into cur* only when the save reply succeeds.
 * hasChanged compares the screen's controls against cur*.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

/**
 * 功能描述: 摄像头声音检测
 */

public class SettingSoundMotionPresenter extends BasePresenter<SettingSoundMotionContract.View> implements SettingSoundMotionContract.Presenter {

    /**
     * cur* starts as false and 0 until the first successful read.
     */
    private boolean curChecked, reqChecked;
    private int curLevel, reqLevel;   //当前，请求

    @Override
    public void onDevEvent(String ID, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        // Replies to other commands are ignored here.
        if (DevResult.DevCmd.getAudioDetect == cmd) {
            dismissLoading();
            if (code == 0) {
                GetAudioDetectResult res = (GetAudioDetectResult) result;
                // A switch value of 1 means on; any other value means off.
                curChecked = res.getAudioSwitch() == 1;
                int audioLevel = res.getAudioLevel();
                // 设备灵敏度 3 -> 100，2 -> 50，其余 -> 0
                curLevel = (audioLevel==3?100:(audioLevel==2?50:0));
                mView.showSoundMotionSwitchView(curChecked);
                mView.showSoundMotionLevelView(curLevel);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setAudioDetect == cmd) {
            dismissLoading();
            if (code == 0) {
                // Commit the sent values only now, so a failed save keeps cur* as the old state.
                curChecked = reqChecked;
                curLevel = reqLevel;
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                mView.showSaveSettingView(true);
                // Reports success to the view, then calls delayedFinishAct.
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
                // Resets the controls to the last confirmed values, which discards the user's
                // edits, so hasChanged returns false again.
                mView.showSoundMotionSwitchView(curChecked);
                mView.showSoundMotionLevelView(curLevel);
                mView.showSaveSettingView(false);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void requestData() {
        showLoading();
        mDevModule.getAudioDetect(0);
    }

    @Override
    public void updateSoundMotion(boolean checked, int level) {
        showLoading();
        // Stored before sending so that onDevEvent can commit them when the save succeeds.
        reqChecked = checked;
        reqLevel = level;

        // For example, 100 becomes 3, 50 becomes 2, and 0 or any other value becomes 1.
        int audioLevel = (level == 100) ? 3 : ((level==50)?2:1);
        // 设备灵敏度 100 -> 3，50 -> 2，其余 -> 1
        mDevModule.setAudioDetect(0, reqChecked ? 1 : 0, audioLevel );
    }

    @Override
    public boolean hasChanged(boolean checked, int level) {
        // True when either control differs from the last confirmed value; for example, the same
        // switch state but level 50 against a stored 100 returns true.
        return (curChecked != checked) || (curLevel != level);
    }

}
