/*
 * Fetches details of the device named by mDeviceId, checks the platform for newer firmware, and
 * runs upgrade, SD-card format and flicker-frequency commands. Requests go out through mDevModule
 * and mPlatModule. Replies return asynchronously through onDevEvent and OnPlatformEvent, which
 * fill devInfo, versionInfo and newVerResult and push values to the view. devCap.httpsSupport == 1
 * selects the checkNewerVer and getUpgradeInfo path, which uses newVerResult. Any other capability
 * takes the queryNewerVersion and setUpdate path, which uses versionInfo. requestData must run
 * first, because the getDevInfo reply and the upgrade methods dereference device.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;

public class DevInfoPresenter extends BasePresenter<DevInfoContract.View> implements DevInfoContract.Presenter {

    /**
     * Null until a successful getDevInfo reply stores it. It is refreshed after each successful
     * format.
     */
    DevInfo devInfo;
    /**
     * Stored only from a successful queryNewerVersion reply for this device. setUpdate and
     * cancelUpdate take the server address and port from it.
     */
    public QueryVersionInfo versionInfo;

    /**
     * new Handler() binds to the Looper of the thread that constructs the presenter, so formatRun
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Re-sends the format request with (0, 0) while the device answers 1. The retry is skipped
     * once the activity is gone or destroyed.
     */
    Runnable formatRun = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && !mActivity.isDestroyed()) {
                mDevModule.formatDevSdCard(0, 0);
            }
        }
    };
    /**
     * Set by a successful checkNewerVer reply. The HTTPS branch of updateSoftNewVersion reads url,
     * version, MD5 and fileSize from it.
     */
    CheckNewerVerResult newVerResult;
    private int temp = 0;

    /**
     * Changes only after setDevNtscPal succeeds, so it always holds a frequency the device
     * accepted.
     */
    protected int curHz;
    protected Device device;


    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        if (platCmd == PlatResult.PlatCmd.queryNewerVersion) {
            if (result.getResponseCode() == 0) {
                QueryVersionInfo info = ((QueryNewerVersionResult) result).getQueryVersionInfo();
                // Replies for another device id are dropped, so they cannot overwrite versionInfo.
                if (!TextUtils.equals(mDeviceId, info.DevId)) {
                    return;
                }
                versionInfo = info;
                mView.showDevSoftUpdateView(versionInfo.hasNewer);
            }
        } else if (platCmd == PlatResult.PlatCmd.checkNewerVer) {
            if (result.getResponseCode() == 0) {
                newVerResult = ((CheckNewerVerResult) result);
                // Nothing is shown when devInfo is not loaded yet or the server sent an empty
                // version.
                if (devInfo != null && !TextUtils.isEmpty(newVerResult.version)) {
                    if (device.deviceType == 8 && !TextUtils.isEmpty(devInfo.gatewayVer)) {
                        int index = devInfo.gatewayVer.lastIndexOf(".");
                        String localGatewayVer = devInfo.gatewayVer.substring(index);
                        String serverNewerVer = newVerResult.version.substring(newVerResult.version.lastIndexOf("."));
                        int v = Utils.compareVersion(localGatewayVer, serverNewerVer);
                        if (v < 0) {
                            mView.showDevSoftUpdateView(true);
                        } else {
                            mView.showDevSoftUpdateView(false);
                        }
                    } else {
                        // An unknown local software version never offers an update.
                        if (TextUtils.isEmpty(devInfo.softwareVer)) {
                            mView.showDevSoftUpdateView(false);
                        } else {
                            // The versions are compared part by part, numeric parts as numbers.
                            // The local version sorting before the server one counts as an update.
                            int v = Utils.compareVersion(devInfo.softwareVer, newVerResult.version);
                            if (v < 0) {
                                mView.showDevSoftUpdateView(true);
                            } else {
                                mView.showDevSoftUpdateView(false);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDevEvent(String p, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int resultCode = devResult.getResponseCode();
        // Commands not listed here are ignored.
        switch (devCmd) {
            case setUpdate:
                dismissLoading();
                SetUpdateResult updateResult = ((SetUpdateResult) devResult);
                // The device's own result code goes to the view unchanged, whatever it is.
                int result = updateResult.getResultCode();
                mView.showSetSoftUpdateSucc(result);
                break;
            case cancelUpdate:
                dismissLoading();
                if (resultCode != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                }
                break;
            case getUpgradeInfo:
                dismissLoading();
                // Only -10001 and 10001 count as failure here. Every other code, zero or not,
                // moves on to polling the upgrade status.
                if (resultCode == -10001 || resultCode == 10001) {
                    mView.showSetSoftUpdateFailed(resultCode);
                    break;
                }
                mDevModule.getUpgradeStatus(0);
                break;
            case getUpgradeStatus:
                // No dismissLoading here, so polling does not hide a loading dialog. Progress and
                // status go straight to the view.
                if (resultCode == 0) {
                    GetUpgradeStatusResult updateStatusResult = ((GetUpgradeStatusResult) devResult);
                    int step = updateStatusResult.upgradeProgress;
                    int status = updateStatusResult.upgradeStatus;
                    mView.showSetSoftUpdateSucc(step, status);
                } else {
                    mView.showSetSoftUpdateFailed(resultCode);
                }
                break;
            case getDevInfo:
                dismissLoading();
                if (resultCode == 0) {
                    devInfo = ((GetDevInfoResult) devResult).getDevInfo();
                    // Types 8 and 6 show the gateway version in the software slot. The update
                    // check below still receives softwareVer.
                    if (device.deviceType != 8 && device.deviceType != 6) {
                        mView.showDevSoftVersionView(devInfo.hardwareVer, devInfo.softwareVer);
                    } else {
                        mView.showDevSoftVersionView(devInfo.hardwareVer, devInfo.gatewayVer);
                    }
                    // Starts the firmware check. Its answer arrives later through OnPlatformEvent.
                    requestUpdateInfo(devInfo.softwareVer, devInfo.hardwareVer);
                    mView.showDevTypeView(devInfo.devType);
                    mView.showFangShanView(devInfo.HZ);
                    mView.showTfInfoView(devInfo.sdStatus, Utils.getStorage(devInfo.usedSize), Utils.getStorage(devInfo.freeSize));
                    mView.showDevWifiNameView(devInfo.wifiSSID);
                    mView.showGatewayVersionView(devInfo.gatewayVer);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                }
                break;
            case formatDevSdCard:
                // 0 means formatting finished, 1 means still busy, and anything else is an error.
                // On 1 the loading dialog stays up, and formatRun asks again after 2000 ms until
                // another code arrives.
                switch (resultCode) {
                    case 0:
                        dismissLoading();
                        // Re-reads the device info so that the other fields reflect the formatted
                        // card.
                        mDevModule.getDevParamInfo(0);
                        FormatDevSdResult formatSdResult = ((FormatDevSdResult) devResult);
                        DevSdInfo sdInfo = formatSdResult.getDevSdInfo();
                        mView.showTfInfoView(0, Utils.getStorage(sdInfo.usedSize), Utils.getStorage(sdInfo.freeSize));
                        showToast(mActivity.getString(R.string.format_sd_success));
                        break;
                    case 1:
                        // Ask again after a delay
                        handler.postDelayed(formatRun, 2000);
                        break;
                    default:
                        dismissLoading();
                        showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                        break;
                }
                break;
            case setDevNtscPal:
                dismissLoading();
                if (resultCode == 0) {
                    // The reply carries no frequency, so the value saved by requestHz is copied in
                    // only on success.
                    curHz = reqHz;
                    mView.showFangShanView(curHz);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                }
                break;
        }

    }

    private void requestUpdateInfo(String softVer, String hardVer) {

        DevCap devCap = device.getDevCap();
        if (devCap != null && devCap.httpsSupport == 1) {
            if (devInfo != null) {
                if (TextUtils.isEmpty(devInfo.devType)) {
                    // An empty or null devType is normalised to "" before the request.
                    devInfo.devType = "";
                }
                mPlatModule.checkNewerVer(devInfo.devType);
            }

        } else {
            if (softVer != null) {
                String[] ss = softVer.split("\\.");
                if (ss != null && ss.length >= 4) {
                    mPlatModule.queryNewerVersion(mDeviceId, ss[0], ss[1], ss[3], ss[2], hardVer);
                } else {
                    showToast(mActivity.getString(R.string.soft_version_error));
                }
            }
        }
    }

    @Override
    public void requestData() {
        // There is no null check, so the id must be known to DeviceManager. device is also what
        // the later reply handlers and update methods use.
        device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mView.showDevIdView(device.deviceUid, device.getDevCap());

        // The loading dialog stays up until the getDevInfo reply dismisses it.
        showLoading();
        mDevModule.getDevInfo(0);
    }

    @Override
    public void requestFormatTfCard() {
        showLoading();
        mDevModule.formatDevSdCard(0);
    }

    protected int reqHz;

    @Override
    public void requestHz(int hz) {
        showLoading();
        // Stored before sending, because the setDevNtscPal reply needs it to update curHz.
        this.reqHz = hz;
        mDevModule.setDevNtscPal(0, hz);
    }

    @Override
    public void updateSoftNewVersion(boolean needwaitDialog) {
        if (needwaitDialog) {
            showLoading();
        }
        DevCap devCap = device.getDevCap();
        if (devCap != null && devCap.httpsSupport == 1) {
            mDevModule.getUpgradeInfo(0, 0, newVerResult.url, newVerResult.version,
                    newVerResult.MD5, newVerResult.fileSize);
        } else {
            if (versionInfo != null) {
                mDevModule.setUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
            }
        }
    }

    @Override
    public void getUpdateStatus() {
        // The reply is handled in the getUpgradeStatus case of onDevEvent.
        mDevModule.getUpgradeStatus(0);
    }

    @Override
    public void refreshDevName() {
        // This local variable shadows the field and re-reads the current record, so a renamed
        // device shows its new name. Nothing is shown if the record no longer exists.
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mView.showDevNameView(device.deviceName);
        }
    }

    @Override
    public void cancelDevUpdate() {
        // Only the queryNewerVersion path supplies versionInfo, so without it this does nothing
        // and shows no loading.
        if (versionInfo != null) {
            showLoading();
            mDevModule.cancelUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
        }
    }

    @Override
    public void clearDevCap() {
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            // Acts on DeviceManager's stored record, which is not necessarily the instance held in
            // the device field.
            device.clearDevCap();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes any pending format retry, so no request is sent after the view detaches.
        handler.removeCallbacks(formatRun);
    }
}
