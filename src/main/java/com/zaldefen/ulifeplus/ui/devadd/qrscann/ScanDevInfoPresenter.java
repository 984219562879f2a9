/*
 * Drives the scan-and-name step of adding a device, keeping all state in the shared AddDeviceInfo
 * object. handleScanResult checks the scanned code and then, depending on the capability flags,
 * binds at once, asks the cloud for the bind status, or accepts the id. The cloud answers arrive
 * in onCommandResult, which either shows the id on the view, enabling Next, or shows a toast.
 * saveDeviceName stores the name and binds or opens the next setup screen. cancelAdd resets the
 * shared state.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Handler;

import com.obravia.platform.api.bean.BindStatus;
import com.obravia.platform.api.result.BindStatusResult;
import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.ScanDevInfoView> {
    @Override
    public void onCommandResult(CloudResult result) {
        // Only the bind-status and bind command types are handled; any other result is ignored.
        CloudResult.CommandType commandType = result.getCommandType();
        final int errCode = result.getCode();
        switch (commandType) {
            case checkDevcieBindStatus://检查是否绑定设备
                hideLoading();
                BindStatusResult bindResult = (BindStatusResult) result;
                // Unless the device supports both AP and hard unbind, the bind status decides the
                // outcome and only status 0 shows the id. With both flags set, the status is only
                // recorded and the id is shown even when the call failed.
                if (!AddDeviceInfo.getInfo().isSupportAP || !AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    if (result.getCode() == 0) {
                        BindStatus bindStatus = bindResult.getBindStatus();
                        // Status 0 shows the id; 1 and 2 show the same toast; 3 shows
                        // dev_already_bind; any other value does nothing, so Next stays disabled.
                        switch (bindStatus.status) {
                            case 0://可以绑定
                                view.setDeviceId(AddDeviceInfo.getInfo().devUid);
                                break;
                            case 1://已绑定，自己的
                                showToast(activity.getString(R.string.dev_already_bind_yourself));
                                break;
                            case 2:
                                showToast(activity.getString(R.string.dev_already_bind_yourself));
                                break;
                            case 3://已经绑定
                                showToast(activity.getString(R.string.dev_already_bind));
                                break;
                        }
                    } else {
                        // A non-zero code shows the matching ErrorMessages text and leaves the id
                        // unset.
                        showToast(ErrorMessages.getMessage(result.getCode()));
                    }
                } else {
                    if (result.getCode() == 0) {
                        BindStatus bindStatus = bindResult.getBindStatus();
                        // isUnbind becomes true only for status 0; on a failed call the flag keeps
                        // its earlier value.
                        AddDeviceInfo.getInfo().isUnbind = bindStatus.status == 0 ? true : false;
                    }
                    view.setDeviceId(AddDeviceInfo.getInfo().devUid);
                }
                break;
            case bindSmartDevice://设备已添加，走绑定流程,只有分享添加才会走这一步
                // Bind results are acted on only in the share flow; otherwise the loading state is
                // left as it is.
                if (AddDeviceInfo.getInfo().isShareAdd) {
                    hideLoading();
                    if (errCode == 0) {//绑定成功
                        showToast(activity.getString(R.string.bind_dev_success));
                        // After a successful bind, MainActivityCM opens with EXTRA_NEW_INTENT_TYPE
                        // 1001 and this screen finishes, 1000 ms after the success toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, MainActivityCM.class);
                                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }, 1000);
                    } else {
                        showToast(ErrorMessages.getMessage(result.getCode()));
                        // On a failed bind the error toast is shown and the screen closes.
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onDevResult(String id, DevResult result) {
    }

    //处理扫描结果
    public boolean handleScanResult(String code) {
        // Returns false only when checkDeviceId rejects the code or no add way flag is set. It
        // returns true even while a cloud answer is still pending. After the check passes, the id
        // and flags are read from AddDeviceInfo rather than from code.
        boolean isValid = true;
        // A non-zero value is a string resource holding the reason for rejection; 0 means the code
        // passed.
        int resId = DialogUtils.checkDeviceId(code);
        if (resId != 0) {
            view.setDeviceId(null);
            showToast(activity.getString(resId));
            isValid = false;
        } else if (AddDeviceInfo.getInfo().isShareAdd) {//分享添加不做任何校验
            showLoading();
            // In the share flow the bind starts at once and the id is shown before the bind answer
            // arrives in onCommandResult.
            deviceApi.bindSmartDevice(AddDeviceInfo.getInfo().devUid
                    , false, "", AddDeviceInfo.getInfo().devType);
            view.setDeviceId(AddDeviceInfo.getInfo().devUid);
        } else if (AddDeviceInfo.getInfo().isSupportWIFI || AddDeviceInfo.getInfo().isSupportQR
                || AddDeviceInfo.getInfo().isSupportLAN
                || AddDeviceInfo.getInfo().isSupportAP
                || AddDeviceInfo.getInfo().isShareAdd
                || AddDeviceInfo.getInfo().isSupportVOICE) {//走校验流程，根据支持的添加方式判断是否需要校验绑定帐号
            // With hard unbind and AP, the status is queried, and onCommandResult shows the id
            // anyway. With hard unbind but no AP, the id is accepted without a query. Without hard
            // unbind, the status is queried and the id appears only for status 0.
            if (AddDeviceInfo.getInfo().isSupportHardUnbind) {
                if (AddDeviceInfo.getInfo().isSupportAP) {
                    showLoading();
                    deviceApi.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                } else {
                    view.setDeviceId(AddDeviceInfo.getInfo().devUid);
                }
            } else {
                showLoading();
                deviceApi.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
            }
        } else {//其他不支持的方式
            // No supported add way means rejection: the id is cleared and add_dev_qr_error is
            // shown.
            view.setDeviceId(null);
            showToast(activity.getString(R.string.add_dev_qr_error));
            isValid = false;
        }
        return isValid;
    }

    public void saveDeviceName(String newName) {
        // The name is stored in the shared info before branching, so it is set on every path.
        AddDeviceInfo.getInfo().devName = newName;
        if (AddDeviceInfo.getInfo().isShareAdd) {//分享添加走绑定流程
            showLoading();
            deviceApi.bindSmartDevice(AddDeviceInfo.getInfo().devUid
                    , false, "", AddDeviceInfo.getInfo().devType);
        } else if (AddDeviceInfo.getInfo().isSupportAP&&(AddDeviceInfo.getInfo().devType == 4||AddDeviceInfo.getInfo().devType == 3)) {
            openActivity(AddDevActivityCM.class);
        } else {
            openActivity(AddWaySelectActivity.class);
        }

    }

    //取消添加
    public void cancelAdd() {
        // The shared state is cleared first, and then the default name overwrites whatever was in
        // the field.
        AddDeviceInfo.release();
        view.setDeviceName(DialogUtils.defaultDeviceName());
    }
}
