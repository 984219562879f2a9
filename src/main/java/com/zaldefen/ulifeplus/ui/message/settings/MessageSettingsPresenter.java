package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the alarm push switch of every device of the account (platform getDevPushStatus; a device
 * the reply does not name keeps its locally stored switch) and saves the edited switches with
 * setDevPushStatus. A saved switch is also stored locally (DeviceManager.updatePushEnable), which
 * the push receiver reads.
 */
public class MessageSettingsPresenter extends BasePresenter<MessageSettingsContract.View> implements MessageSettingsContract.Presenter {

    /** One row per device, in DeviceManager order; the view toggles rows by position. */
    public List<MessagePushStatus> mDeviceMessageList;

    /** The list sent with setDevPushStatus, stored locally once the platform accepts it. */
    private List<MessagePushStatus> mSavingList;

    @Override
    public void loadDeviceList() {
        showLoading();
        if (!mPlatModule.getDevPushStatus()) {
            dismissLoading();
            showDeviceList(null);
        }
    }

    @Override
    public void setPushMsgOpen() {
        if (mDeviceMessageList == null || mDeviceMessageList.isEmpty()) {
            finish();
            return;
        }
        String[] ids = new String[mDeviceMessageList.size()];
        boolean[] status = new boolean[mDeviceMessageList.size()];
        for (int i = 0; i < mDeviceMessageList.size(); i++) {
            ids[i] = mDeviceMessageList.get(i).getDeviceId();
            status[i] = mDeviceMessageList.get(i).isStatus();
        }
        mSavingList = new ArrayList<>(mDeviceMessageList);
        showLoading();
        if (!mPlatModule.setDevPushStatus(ids, status)) {
            dismissLoading();
            showToast(R.string.set_failed);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mView == null) {
            return;
        }
        switch (result.getPlatCmd()) {
            case getDevPushStatus:
                dismissLoading();
                showDeviceList(result.getResponseCode() == 0
                        ? ((GetDevPushStatusResult) result).getDevPushStatus() : null);
                break;
            case setDevPushStatus:
                dismissLoading();
                if (result.getResponseCode() == 0) {
                    if (mSavingList != null) {
                        for (MessagePushStatus item : mSavingList) {
                            DeviceManager.updatePushEnable(item.getDeviceId(), item.isStatus());
                        }
                    }
                    showToast(R.string.set_success);
                    finish();
                } else {
                    showToast(R.string.set_failed);
                }
                break;
            default:
                break;
        }
    }

    /** remote: switch by device id from the platform, or null when it gave none. */
    private void showDeviceList(Map<String, Boolean> remote) {
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        List<MessagePushStatus> list = new ArrayList<>();
        for (Device device : devices) {
            boolean open = DeviceManager.isPushEnable(device.deviceUid);
            if (remote != null && remote.containsKey(device.deviceUid)) {
                Boolean value = remote.get(device.deviceUid);
                open = value != null && value;
            }
            list.add(new MessagePushStatus(device.deviceUid, device.deviceName, open));
        }
        mDeviceMessageList = list;
        mView.setDataToView(list);
    }
}
