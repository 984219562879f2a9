/*
 * Drives a device temperature-alarm settings screen: getTemperatureInfo and setTemperature show a
 * loading indicator and send a request through mDevModule, and onDevEvent dismisses the indicator
 * and handles the reply. A successful fetch hands the device's settings to the view and also
 * copies them into mDefaultTempInfo, which hasChanged uses as the baseline for the user's edits.
 * Until a fetch succeeds, that baseline is the constructor's defaults.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class TempSettingPresenter extends BasePresenter<TempSettingContract.View> implements TempSettingContract.Presenter {
    private TempInfo mCurrentTempInfo;

    /**
     * Baseline for hasChanged; it starts at the full allowed range, with the alarm switch and type
     * at 0 and both alarm values at the Celsius limits.
     */
    private TempInfo mDefaultTempInfo;

    /**
     * The Fahrenheit limits match the Celsius ones: -10 °C is 14 °F and 50 °C is 122 °F.
     */
    private final static int MAX_CELSIUS_VALUE = 50;
    private final static int MIN_CELSIUS_VALUE = -10;
    private final static int MAX_FAHRENHEIT_VALUE = 122;
    private final static int MIN_FAHRENHEIT_VALUE = 14;

    public TempSettingPresenter() {
        mDefaultTempInfo = new TempInfo();
        mDefaultTempInfo.alarmSwitch = 0;
        mDefaultTempInfo.tempType = 0;
        mDefaultTempInfo.maxTempValC = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.maxTempValF = MAX_FAHRENHEIT_VALUE;
        mDefaultTempInfo.minTempValC = MIN_CELSIUS_VALUE;
        mDefaultTempInfo.minTempValF = MIN_FAHRENHEIT_VALUE;
        mDefaultTempInfo.topAlarmValue = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.bottomAlarmValue = MIN_CELSIUS_VALUE;
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Dismissed before the command is checked, so any device event, including one for another
        // command, ends the loading shown by a request.
        dismissLoading();

        DevResult.DevCmd devCmd = devResult.getDevCmd();

        int responseCode = devResult.getResponseCode();
        if (DevResult.DevCmd.getDevTemperature == devCmd) {
            GetTempResult result = (GetTempResult) devResult;
            if (responseCode == 0) {
                mCurrentTempInfo = result.getTempInfo();
                mView.setServerDataToView(mCurrentTempInfo);

                // Fields are copied one by one instead of assigning the reference, so the baseline
                // stays a separate object from the one passed to the view.
                mDefaultTempInfo.alarmSwitch = mCurrentTempInfo.alarmSwitch;
                mDefaultTempInfo.tempType = mCurrentTempInfo.tempType;
                mDefaultTempInfo.currTemp = mCurrentTempInfo.currTemp;
                mDefaultTempInfo.maxTempValC = mCurrentTempInfo.maxTempValC;
                mDefaultTempInfo.maxTempValF = mCurrentTempInfo.maxTempValF;
                mDefaultTempInfo.minTempValC = mCurrentTempInfo.minTempValC;
                mDefaultTempInfo.minTempValF = mCurrentTempInfo.minTempValF;
                mDefaultTempInfo.topAlarmValue = mCurrentTempInfo.topAlarmValue;
                mDefaultTempInfo.bottomAlarmValue = mCurrentTempInfo.bottomAlarmValue;
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.request_info_failed), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDevTemperature == devCmd) {
            SetTemperatureResult result = (SetTemperatureResult) devResult;
            // Success needs both the response code and the result code inside the set reply to be
            // 0; if either is nonzero, the failure toast is shown and the screen stays open.
            if (responseCode == 0 && result.getResultCode() == 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    @Override
    public boolean getTemperatureInfo() {
        showLoading();
        return mDevModule.getDevTemperature(0);
    }

    @Override
    public boolean setTemperature(int tempType, int tempAlarmSwitch, int upperLimit, int lowerLimit) {
        showLoading();
        return mDevModule.setDevTemperature(0, tempAlarmSwitch, tempType, upperLimit, lowerLimit);
    }

    @Override
    public boolean hasChanged(TempInfo tempInfo) {
        // Only the alarm switch and the four limit fields are compared. For example, with a
        // fetched maxTempValC of 40, an edit to 45 returns true, while an edit to tempType alone
        // returns false.
        if (mDefaultTempInfo.alarmSwitch != tempInfo.alarmSwitch
                || mDefaultTempInfo.maxTempValC != tempInfo.maxTempValC
                || mDefaultTempInfo.maxTempValF != tempInfo.maxTempValF
                || mDefaultTempInfo.minTempValC != tempInfo.minTempValC
                || mDefaultTempInfo.minTempValF != tempInfo.minTempValF)
            return true;
        else
            return false;
    }
}
