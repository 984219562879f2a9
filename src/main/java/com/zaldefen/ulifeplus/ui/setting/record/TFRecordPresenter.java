/*
 * Reads and writes a device's recording switch through the inherited api and reports the results
 * to the TFRecordView. loadDevice starts a getDevParamInfo request, and onDevResult dispatches on
 * the command to handle both that reply and the setDevRecord reply to saveRecord. recordEnabled
 * holds the last value the device confirmed and is what isChanged compares against. pendingEnabled
 * holds the value of the save in flight until its result arrives.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.device.param.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorMessages;
import com.zaldefen.ulifeplus.utils.ResultTipUtils;

public class TFRecordPresenter extends BasePresenter<TFRecordContract.TFRecordView>{

    Device device;
    /**
     * Starts false, so before the load completes isChanged(true) reports a change.
     */
    boolean recordEnabled;
    boolean pendingEnabled;

    public void loadDevice(){
        device = DeviceManager.getInstance().getDevice(deviceId);
        // Only owned devices are queried; for other devices no request is made and the view keeps
        // its default unchecked switch.
        if(device.isOwn){
            showLoading();
            // The reply arrives later in onDevResult with the command getDevParamInfo.
            api.getDevParamInfo(0);
        }
    }

    @Override
    public void onDeviceEvent(CloudResult event) {

    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errorCode = result.getResponseCode();
        switch (cmd){
            case getDevParamInfo:
                hideLoading();
                GetDevParamInfoResult infoResult = (GetDevParamInfoResult)result;
                if(errorCode == 0){
                    DevParamInfo setting = infoResult.getDevParamInfo();
                    // A recordSwitch of 1 means on; any other value, including 0, is treated as
                    // off.
                    recordEnabled = setting.recordSwitch == 1;
                    view.onStatusLoaded(setting.recordSwitch == 1);
                }else{
                    // On a failed load the view gets no callback and keeps its current switch
                    // state.
                    ResultTipUtils.showTip(context, R.drawable.ic_set_failed, ErrorMessages.forGet(errorCode), R.dimen.w_22px);
                    onOperationDone();
                }
                break;
            case setDevRecord:
                hideLoading();
                if(errorCode == 0){
                    // The pending value becomes confirmed only here, so a failed save leaves
                    // recordEnabled at the old value for the revert below and for isChanged.
                    recordEnabled = pendingEnabled;
                    ResultTipUtils.showTip(context, R.drawable.ic_set_success, context.getString(R.string.set_success), R.dimen.w_22px);
                    view.onSaveFinished(true);
                    onOperationDone();
                }else{
                    // Revert the switch to the state before the failed change
                    view.onStatusLoaded(recordEnabled);
                    ResultTipUtils.showTip(context, R.drawable.ic_set_failed, ErrorMessages.forSet(errorCode), R.dimen.w_22px);
                }
                break;
        }
    }

    public boolean isChanged(boolean newValue){
        return recordEnabled != newValue;
    }

    /**
     * Each call overwrites pendingEnabled, so if two saves overlap, a success for either one
     * records the later value.
     */
    public void saveRecord(boolean enabled){
        showLoading();
        pendingEnabled = enabled;
        // Sent as 1 for on and 0 for off, the same encoding recordSwitch is read with on load.
        api.setDevRecord(0, enabled?1:0);
    }
}
