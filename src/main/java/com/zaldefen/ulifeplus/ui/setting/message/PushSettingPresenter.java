/*
 * Loads and saves push settings for the current device over two channels: the platform module
 * holds the push on/off status, and the device module holds the push message parameters.
 * requestData starts both loads. Replies arrive later in OnPlatformEvent and onDevEvent, which
 * hand results to the view or show an error toast. A failed load also closes the activity, while a
 * failed save only shows a toast. Both setters raise a busy flag before sending, and the matching
 * reply case lowers it again, so a second request is dropped while one is outstanding.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.text.TextUtils;

import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetPushMessagesParamsResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.Iterator;
import java.util.Map;

public class PushSettingPresenter extends BasePresenter<PushSettingContract.View> implements PushSettingContract.Presenter
{
    /**
     * True means no request of that kind is waiting for a reply; set false when sending, true
     * again in the reply case.
     */
    boolean isMsgCheckedFinish =true;
    boolean isSetParamsFinish =true;
    boolean isPirCheckedFinish = true;
    /**
     * Remembers the status just requested, because the setDevPushStatus reply case shows this
     * value rather than reading one from the reply.
     */
    boolean msgChecked;
    boolean pirChecked;
    /**
     * Last parameters loaded from the device; null until getPushMessagesParams succeeds.
     */
    GetPushMessagesParamsResult result;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd pcmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (pcmd) {
            case getDevPushStatus: {
                if (responseCode == 0) {
                    GetDevPushStatusResult result = (GetDevPushStatusResult) platResult;
                    // The map is keyed by device id; only the entry equal to mDeviceId is shown,
                    // and a null map or no matching key leaves the view unchanged.
                    Map<String, Boolean> devPushStatus = result.getDevPushStatus();
                    if (devPushStatus != null) {
                        Iterator<String> iterator = devPushStatus.keySet().iterator();
                        while (iterator.hasNext()) {
                            String deviceId = iterator.next();
                            if (TextUtils.equals(deviceId, mDeviceId)) {
                                Boolean isOpen = devPushStatus.get(deviceId);
                                mView.showPushStatus(isOpen);
                            }
                        }
                    }
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    // A failed status load closes the screen instead of leaving it with unknown
                    // state.
                    mActivity.finish();
                }
                break;
            }
            case setDevPushStatus: {
                dismissLoading();
                // The flag is reset before the result is checked, so a failed save still allows
                // another try.
                isMsgCheckedFinish =true;
                if (responseCode == 0) {
                    showToast(R.string.save_success);
                    mView.showPushStatus(msgChecked);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        switch (devCmd) {

            case getPushMessagesParams: {
                // This reply closes the loading indicator opened in requestData, whether it
                // succeeds or fails.
                dismissLoading();
                if (responseCode == 0) {
                    result = (GetPushMessagesParamsResult) devResult;
                    mView.showPushParam(result);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    mActivity.finish();
                }
                break;
            }
            case setPushMessagesParams: {
                dismissLoading();
                isSetParamsFinish = true;
                if (responseCode == 0) {
                    // On success the view is shown the stored result object, not the params object
                    // passed to setPushParam.
                    mView.showPushParam(result);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void requestData() {
        // Two independent requests go out; their replies may come back in either order.
        showLoading();
        PlatModule.getModule().getDevPushStatus();
        mDevModule.getPushMessagesParams(0);
    }

    @Override
    public void  setPushParam(GetPushMessagesParamsResult  params)
    {

        showLoading();
        // A call made while a previous save is still pending sends nothing.
        if (isSetParamsFinish) {
            isSetParamsFinish = false;
            mDevModule.setPushMessagesParams(0, params.second, params.moveSwitch, params.voiceSwitch, params.crySwitch, params.humanSwitch,params.temperatureSwitch,params.pirSwitch);

        }
    }

    /**
     * Returns null until the first successful parameter load.
     */
    public GetPushMessagesParamsResult  getResult()
    {
      return  result;
    }



  public void  msgSwitch(boolean checked)
  {
      // Ignores the toggle while an earlier status change is still waiting for its reply.
      if (!isMsgCheckedFinish){
          return;
      }
      isMsgCheckedFinish =false;

      showLoading();
      msgChecked=checked;

      // The platform call takes parallel arrays of ids and statuses; here each holds a single
      // entry for this device.
      String[] deviceId = {mDeviceId};
      boolean[] status = {checked};
      PlatModule.getModule().setDevPushStatus(deviceId, status);
  }



}
