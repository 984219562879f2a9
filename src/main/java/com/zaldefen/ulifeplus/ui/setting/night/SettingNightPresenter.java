/*
 * Reads and writes the device's night-vision switch and auto flags for SettingNightActivity.
 * nightSwitch and auto hold the last state the device confirmed, while reqSwitch and reqAuto hold
 * the values of the pending set request. A successful set adopts the requested values. A failed
 * set restores the requested values from the confirmed state and redraws the rows, undoing the
 * selection the activity made on tap.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class SettingNightPresenter extends BasePresenter<SettingNightContract.View> implements SettingNightContract.Presenter {

    private int nightSwitch = 0; //夜视
    private int auto = 0; //自动
    private int reqSwitch; //请求夜视
    private int reqAuto; //请求自动

    @Override
    public void onDevEvent(String call, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();

        if (cmd == DevResult.DevCmd.getDevNightSwitch) {
            /*获取设备夜视状态*/
            dismissLoading();
            GetDevNightSwitchResult getDevNightSwitchResult = (GetDevNightSwitchResult) result;

            if (code == 0) {
                // A value of 1 means enabled; any other number shows as unselected.
                nightSwitch = getDevNightSwitchResult.getDayNight();
                auto = getDevNightSwitchResult.getAuto();
                Log.e("auto", "auto" + auto);
                mView.showNightSettingView(nightSwitch == 1, auto == 1 ? true : false);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }

        } else if (DevResult.DevCmd.setDevNightSwitch == cmd) {
            /*设置设备夜视状态*/
            dismissLoading();
            if (code == 0) {
                nightSwitch = reqSwitch;
                auto = reqAuto;
            } else {
                reqSwitch = nightSwitch;
                reqAuto = auto;
                mView.showNightSettingView(nightSwitch == 1, auto == 1 ? true : false);
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        
    }

    @Override
    public void requestNightSettingInfo() {
        showLoading();
        mDevModule.getDevNightSwitch(0);
    }

    @Override
    public void updateNightSettingInfo(boolean nightSwitch, boolean nightAuto) {
        showLoading();
        // Flags are stored as 1 or 0 before sending. setDevNightSwitch takes the auto value before
        // the switch value.
        reqSwitch = nightSwitch ? 1 : 0;
        reqAuto = nightAuto ? 1 : 0;
        mDevModule.setDevNightSwitch(0, reqAuto, reqSwitch);
    }
}
