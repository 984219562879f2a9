/*
 * Resets a device's clock in two device commands and reports one success or failure to the view.
 * resetTime shows loading and requests the device's current time info. When that reply arrives in
 * onDevEvent, the presenter sends a reset carrying the phone's current time in milliseconds
 * together with the time info just received. Loading stays up across both commands and is
 * dismissed when either step fails or the reset reply arrives. Events for any other command are
 * ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.ResetDevTimeResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import ulife.zaldefen.com.loglib.dbg;

public class TimeSettingPresenter extends BasePresenter<TimeSettingContract.View> implements TimeSettingContract.Presenter {

    /**
     * 平台事件回调
     *
     * @param platResult
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    /**
     * 设备事件回调
     *
     * @param deviceId  设备id
     * @param devResult 命令结果
     */
    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();

        // Step one: a successful time-info reply starts the reset straight away. A failed reply
        // ends the flow here with a failure result.
        if(DevResult.DevCmd.getTimeInfo == devCmd) {
            if(responseCode == 0) {
                GetTimeInfoResult res = (GetTimeInfoResult)devResult;
                dbg.D("TimeSettingPresenter", " res.getDevTimeInfo()=" + res.getDevTimeInfo().toString());
                // Sends the current wall-clock time from System.currentTimeMillis() along with the
                // device's own time info from the reply.
                mDevModule.resetDevTime(0, System.currentTimeMillis(), res.getDevTimeInfo());
            } else {
                dismissLoading();
                mView.showResult(false);
            }
        }else if(DevResult.DevCmd.resetDevTime == devCmd){
            dismissLoading();
            if(responseCode == 0) {
                ResetDevTimeResult res = (ResetDevTimeResult)devResult;
                if(res.getResultCode() == 0) {
                    mView.showResult(true);
                }else {
                    mView.showResult(false);
                }
            } else {
                mView.showResult(false);
            }
        }
    }

    @Override
    public void resetTime() {
        // Loading begins here and is only dismissed inside onDevEvent, so the view stays busy
        // until a device reply arrives.
        showLoading();
        mDevModule.getDevTimeInfo(0);
    }
}
