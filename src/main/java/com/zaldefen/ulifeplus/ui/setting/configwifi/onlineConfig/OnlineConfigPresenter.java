/*
 * Presenter that asks the device for its Wi-Fi list and sends it the chosen credentials, then
 * reacts to the device's replies in onDevEvent, which dispatches on the command type. A list reply
 * has blank SSIDs removed, is sorted strongest first and is passed to the view; an empty list or a
 * failed request clears AddDeviceInfo and switches to offline configuration. A reply to setting
 * the Wi-Fi shows a toast for success or failure and in both cases finishes to the main screen.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class OnlineConfigPresenter extends BasePresenter<OnlineConfigContact.View> implements OnlineConfigContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {
        DevResult.DevCmd devResultDevCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        if (devResultDevCmd == DevResult.DevCmd.getDevWifiList) {
            if (responseCode == 0) {// 成功
                // The cast relies on replies to getDevWifiList being GetDevWifiListResult objects.
                GetDevWifiListResult getDevWifiListResult = (GetDevWifiListResult) devResult;
                List<DevWifiInfo> devWifiInfoList = getDevWifiListResult.getDevWifiInfoList();
                // Entries are removed through the iterator so that the list can be changed while
                // it is being walked.
                Iterator<DevWifiInfo> iterator = devWifiInfoList.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next().SSID)) {
                        iterator.remove();
                    }
                }
                if (devWifiInfoList.size() > 1) {
                    Collections.sort(devWifiInfoList, new Comparator<DevWifiInfo>() {
                        @Override
                        public int compare(DevWifiInfo o1, DevWifiInfo o2) { //从高到低排列
                            // Descending by signal: with o1 at 80 and o2 at 40 this returns -40,
                            // so the 80 entry comes first.
                            return o2.signal - o1.signal;
                        }
                    });
                }
                // The view is updated even when the list is empty, and setDataToView also
                // dismisses the loading indicator.
                mView.setDataToView(devWifiInfoList);
                // When no usable networks remain, the add-device state is cleared and the user is
                // sent to offline configuration.
                if (devWifiInfoList.size() == 0) {
                    AddDeviceInfo.release();
                    OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                }
            } else {//失败
                AddDeviceInfo.release();
                OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                ToastUtil.showDrawableToast(mActivity, (R.drawable.ic_set_failed), mActivity.getString(R.string.request_info_failed), R.dimen.w_22px);
                // Loading is dismissed here because setDataToView, which normally dismisses it, is
                // not called on failure.
                dismissLoading();
            }
        } else if (devResultDevCmd == DevResult.DevCmd.setWifiInfo) {
            if (responseCode == 0) {

                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                readyGoFinish(MainActivityCM.class);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                // After the generic failure toast, a second toast shows the message mapped from
                // the response code.
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                readyGoFinish(MainActivityCM.class);
            }
        }
    }

    @Override
    public void loadSSIDList() {
        // The loading shown here is dismissed by setDataToView, or by the failure branch in
        // onDevEvent.
        showLoading();
        mDevModule.getDevWifiList(0);
    }

    @Override
    public void setWifiInfo(String ssid, String wifiPwd) {
        showLoading();
        // The reply arrives in the setWifiInfo branch of onDevEvent.
        mDevModule.setDevWifiInfo(0, ssid, wifiPwd, 0, 0);

    }
}
