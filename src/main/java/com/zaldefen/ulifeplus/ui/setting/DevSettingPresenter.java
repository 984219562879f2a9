/*
 * Runs a device settings screen by sending queries to the device and platform modules and turning
 * their asynchronous replies into view updates. requestData loads the device from DeviceManager
 * and starts the queries. OnPlatformEvent and onDevEvent switch on the reply's command, and
 * several replies start further requests: a capability reply asks for getDevInfo, and that reply
 * starts a firmware version check, while a sub-device info reply starts a separate version check.
 * Each toggle method stores the requested state, clears a per-setting finish flag and sends one
 * command. The matching reply sets the flag again, and on failure redraws the switch in its
 * previous state. devCap, devInfo and subDeviceInfo are shared between requestData and the
 * callbacks and stay null until their replies or the cache fill them.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDoorbellBellsParamResult;
import com.obravia.platform.device.result.GetHumanTrackingResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.device.result.GetSmdObjAlarmResult;
import com.obravia.platform.device.result.GetStationBellsParamResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ModelRequestUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Holds the state that links outgoing requests to their later replies, since each request returns
 * through one of the two event callbacks rather than a return value.
 */
public class DevSettingPresenter extends BasePresenter<DevSettingContract.View> implements DevSettingContract.Presenter {


    /**
     * Set by requestData from DeviceManager using mDeviceId. The reply handlers read deviceType
     * and getConnection from it, so requestData has to run before replies are handled.
     */
    Device mDevice;

    /**
     * The state each toggle last asked for. Its set* reply redraws the switch with this value on
     * success, or with its negation on failure, which is the value shown before the toggle.
     */
    boolean camChecked, pirChecked, micChecked, mirrorChecked, ledChecked, tfChecked, msgChecked;
    /**
     * 每个设置请求完成前不再发起同类请求。
     */
    boolean isCamCheckedFinish = true;
    boolean isPirCheckedFinish = true;
    boolean isMicCheckedFinish = true;
    boolean isLedCheckedFinish = true;
    boolean isMirrorCheckedFinish = true;
    boolean isTfCheckedFinish = true;
    boolean isSmdCheckedFinish = true;
    boolean isSmdObjCheckedFinish = true;
    boolean isHumanCheckedFinish = true;
    boolean isMsgCheckedFinish = true;
    /**
     * Read only when a setSmdAlarm reply fails, to redraw the switch as !smdChecked; it is not
     * reverted itself.
     */
    boolean smdChecked;

    /**
     * Unlike smdChecked, this and humanChecked follow the device state: the get replies load them,
     * the setters overwrite them, and a failed set flips them back. setSmdObjAlarm and
     * setHumanTracking also read them to keep the two features from being on together.
     */
    boolean smdObjChecked;
    boolean humanChecked;
    /**
     * Passed to unbindSmartDevice along with the device id.
     */
    boolean isOwn;
    /**
     * Taken from the cached device in requestData and replaced by each successful getDevCapability
     * reply. httpsSupport == 1 selects checkNewerVer for version checks; any other value, or a
     * null devCap, selects queryNewerVersion.
     */
    DevCap devCap;

    /**
     * Both volumes are sent to the view together, so each bells-param reply stores its own half
     * and re-sends the pair. The other half stays 0 until its reply arrives.
     */
    int stationVolume;

    int doorbellVolume;

    /**
     * Filled by the getSubDeviceInfo reply. checkNewerVer replies with request code 3 are ignored
     * while it is null.
     */
    SubDeviceInfo subDeviceInfo;
    /**
     * Becomes true when getCloudstoreService returns at least one menu entry, and false for a null
     * or empty list. Error replies leave it unchanged.
     */
    boolean isHavePackage;
    /**
     * Both request code 1 and request code 2 replies write here, so it holds whichever main-device
     * check answered last.
     */
    CheckNewerVerResult mainNewerVerResult;
    /**
     * Filled by the getDevInfo reply. checkNewerVer replies with request codes 1 and 2 are skipped
     * while it is null.
     */
    DevInfo devInfo;
    CheckNewerVerResult subNewerVerResult;


    /**
     * Receives platform-module replies. A responseCode of 0 is success, and any other code goes
     * through ErrorCodeUtil to produce a toast message.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();

        switch (platCmd) {
            case getDevPushStatus:
                dismissLoading();
                if (responseCode == 0) {
                    // The reply maps device ids to push status. The loop picks the entry whose key
                    // equals mDeviceId, and TextUtils.equals makes a null key compare as unequal.
                    Map<String, Boolean> devPushStatus = ((GetDevPushStatusResult) result).getDevPushStatus();

                    if (devPushStatus != null) {
                        Set<String> strings = devPushStatus.keySet();
                        for (String string : strings) {
                            if (TextUtils.equals(string, mDeviceId)) {
                                mView.showPushStatus(devPushStatus.get(string));

                            }
                        }
                    }
                }
                break;
            case setDevPushStatus:
                dismissLoading();
                // The flag is reset before the result is checked, so a failed request does not
                // block later toggles.
                isMsgCheckedFinish = true;
                if (responseCode == 0) {
                    showToast(R.string.save_success);
                    mView.showPushStatus(msgChecked);
                } else {
                    // Failure redraws the switch in its old state. For example, turning push on
                    // sets msgChecked to true; if the reply fails, the switch shows off again.
                    mView.showPushStatus(!msgChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case getSceneTaskList:
                // This case shows no loading state and only ever makes the scene entry visible: a
                // null or empty task list leaves the view as it was.
                GetSceneTaskListResult taskListResult = (GetSceneTaskListResult) result;
                if (taskListResult.getResponseCode() == 0) {
                    List<SceneTask> sceneTaskList = taskListResult.sceneTaskList;
                    if (sceneTaskList != null && sceneTaskList.size() > 0) {
                        mView.setScenceTaskVisible(true);
                    }
                }
                break;
            case unbindSmartDevice:
                dismissLoading();
                if (responseCode == 0) {
                    // After a successful unbind the device's stored push messages are removed, its
                    // cached capability is cleared, and it is deleted from DeviceManager. Then
                    // MainActivityCM starts with the extra value 1002.
                    DataModule.getModule().deleteDevicePushMsg(mDeviceId);

                    Device dev = DeviceManager.getInstance().findDeviceById(mDeviceId);

                    if (dev != null) {
                        dev.clearDevCap();
                    }
                    DeviceManager.getInstance().deleteDevice(dev);
                    dbg.D("DevSetting", "delete dev :" + dev + ":::" + mDeviceId);

                    Intent intent = new Intent(mActivity, MainActivityCM.class);
                    intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                    mActivity.startActivity(intent);

                }else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case queryNewerVersion:
                if (responseCode == 0) {
                    QueryVersionInfo versionInfo = ((QueryNewerVersionResult) result).getQueryVersionInfo();
                    // Version replies for any id other than mDeviceId are skipped.
                    if (!TextUtils.equals(mDeviceId, versionInfo.DevId))
                        break;

                    mView.showDevSoftUpdateView(versionInfo.hasNewer);
                }
                break;
            case getCloudCurrentService:
                if (responseCode == 0) {
                    CloudSetMenuInfo data = ((GetCloudCurrentServiceResult) result).getData();
                    // Nothing is shown unless dateLife is above 0. The status string then picks
                    // the label: "1" shows the remaining days, for example dateLife 30 gives "30"
                    // followed by the day string; "0" shows out_of_date; "9" shows cloud_disable.
                    // Any other status shows nothing.
                    if(data!=null&&data.getDateLife()>0){
                        String status = data.getStatus();
                        if("1".equals(status)){
                            mView.setCloudInfo(data.getDateLife()+
                                    mActivity.getResources().getString(R.string.day), data);
                        }else  if("0".equals(status)){
                            mView.setCloudInfo(mActivity.getResources().getString(R.string.out_of_date),
                                    data);
                        }else if("9".equals(status)){
                            mView.setCloudInfo(mActivity.getResources().getString(R.string.cloud_disable),
                                    data);
                        }
                    }

                }
                break;
            case getCloudstoreService:
                if (responseCode==0){
                    GetCloudstoreServiceResult res = (GetCloudstoreServiceResult) result;
                    List<CloudSetMenuInfo> lists = res.getData();
                    if(lists==null||lists.size()<=0){
                        isHavePackage=false;
                    }else if(lists.size()>=1){
                        isHavePackage=true;
                    }
                }
                break;
            case checkNewerVer://检查版本更新
                // The request code sent with checkNewerVer chooses the target. Code 1 checks the
                // main software version. Code 2, sent for deviceType 8, checks the gateway
                // version. Code 3 checks the sub-device version.
                if (result.getRequestCode() == 1) {
                    if (devInfo != null) {
                        if (responseCode == 0) {
                            mainNewerVerResult = (CheckNewerVerResult) result;
                            // Empty version strings or an error reply still draw the current
                            // version, with the update flag false.
                            if (!TextUtils.isEmpty(mainNewerVerResult.version) && !TextUtils.isEmpty(devInfo.softwareVer)) {
                                //如果当前软件版本比webapi返回的要低
                                if (Utils.compareVersion(devInfo.softwareVer, mainNewerVerResult.version) < 0) {
                                    mView.showIpcUpdateView(devInfo.softwareVer, true);
                                } else {
                                    mView.showIpcUpdateView(devInfo.softwareVer, false);
                                }
                            } else {
                                mView.showIpcUpdateView(devInfo.softwareVer, false);
                            }
                        } else {
                            mView.showIpcUpdateView(devInfo.softwareVer, false);
                        }

                    }
                } else if (result.getRequestCode() == 2) {
                    if (devInfo != null) {
                        if (responseCode == 0) {
                            mainNewerVerResult = (CheckNewerVerResult) result;
                            if (devInfo != null && !TextUtils.isEmpty(mainNewerVerResult.version) && !TextUtils.isEmpty(devInfo.gatewayVer)) {
                                String tempVersion = devInfo.gatewayVer.substring(devInfo.gatewayVer.lastIndexOf("."));
                                if (Utils.compareVersion(tempVersion, mainNewerVerResult.version.substring(mainNewerVerResult.version.lastIndexOf("."))) < 0) {
                                    mView.showDoorStateUpdateView(devInfo.gatewayVer, true);
                                } else {
                                    mView.showDoorStateUpdateView(devInfo.gatewayVer, false);
                                }
                            }
                        } else {
                            mView.showDoorStateUpdateView(devInfo.gatewayVer, false);
                        }
                    }
                } else if (result.getRequestCode() == 3) {
                    // Same rule as code 1, but applied to the sub-device's softwareVersion and
                    // drawn with showDoorbellUpdateView.
                    if (subDeviceInfo != null) {
                        if (responseCode == 0) {
                            subNewerVerResult = (CheckNewerVerResult) result;
                            if (!TextUtils.isEmpty(subNewerVerResult.version) && !TextUtils.isEmpty(subDeviceInfo.softwareVersion)) {
                                //如果当前软件版本比webapi返回的要低
                                if (Utils.compareVersion(subDeviceInfo.softwareVersion, subNewerVerResult.version) < 0) {
                                    mView.showDoorbellUpdateView(subDeviceInfo.softwareVersion, true);
                                } else {
                                    mView.showDoorbellUpdateView(subDeviceInfo.softwareVersion, false);
                                }
                            } else {
                                mView.showDoorbellUpdateView(subDeviceInfo.softwareVersion, false);
                            }
                        } else {
                            mView.showDoorbellUpdateView(subDeviceInfo.softwareVersion, false);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Receives device-module replies. Some cases look up the device by the reply's devId and
     * others by mDeviceId.
     */
    @Override
    public void onDevEvent(String devId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();

        // Only the getIotSensorState case uses this flag, to decide whether to fall back to the
        // platform scene list.
        boolean isExit = false;
        switch (devCmd) {
            case getStationBellsParam://对门铃而言是查询主机铃声
                if (responseCode == 0) {
                    // Stores this reply's volume and re-sends both values. doorbellVolume stays 0
                    // if its own reply has not arrived yet.
                    stationVolume = ((GetStationBellsParamResult) result).volume;
                    mView.doorbellBellVolume(stationVolume, doorbellVolume);
                }
                break;
            case getDoorbellBellsParam://对门铃而言是查询配对门铃铃声
                if (responseCode == 0) {
                    doorbellVolume = ((GetDoorbellBellsParamResult) result).volume;
                    mView.doorbellBellVolume(stationVolume, doorbellVolume);
                }
                break;
            case getSubDeviceInfo:
                if (responseCode == 0) {
                    subDeviceInfo = ((GetSubDeviceInfoResult) result).subDeviceInfo;
                    mView.showSubDeviceInfo(subDeviceInfo);
                    // The sub-device version is checked only when devCap reports https support.
                    // Request code 3 routes that reply to the doorbell update view.
                    if (devCap != null && devCap.httpsSupport == 1) {
                        mPlatModule.checkNewerVer(subDeviceInfo.type, 3);
                    }
                }
                break;
            //获取设备版本号
            case getDevInfo:
                mActivity.getResources().getInteger(R.integer.user_type);
                dismissLoading();
                // On success the device type is saved under the key "DEVICE_TYPE" plus the id,
                // recorded as the add type, and used to pick the icon. Then the software version
                // is shown and a version check starts.
                if (responseCode == 0) {
                    devInfo = ((GetDevInfoResult) result).getDevInfo();
                    //保存设备类型
                    SharedPreferencesUtil.putString("DEVICE_TYPE" + mDeviceId, devInfo.devType);
                    mView.showDevType(devInfo.devType);

                    //保存设备的添加方式：以设备类型作为依据
                    Utils.saveDeviceAddType(mDeviceId,devInfo.devType);

                    //设置设备类型图标
                    DeviceIcon deviceIcon = new DeviceIcon();
                    if (deviceIcon.setDevIcon(devInfo.devType)) {
                        mView.setDeviceIcon(deviceIcon.icon);
                    }
                    // An icon code of -1 is not stored. Any other code is saved under
                    // "DEVICE_ICON_CODE" plus the id.
                    if (deviceIcon.code != -1) {
                        SharedPreferencesUtil.putInt("DEVICE_ICON_CODE" + mDeviceId, deviceIcon.code);
                    }
                    mView.showDevSoftVersionView(devInfo.softwareVer);
                    //检查https升级
                    if (devCap != null && devCap.httpsSupport == 1) {
                        // The https check sends request code 2 when mDevice.deviceType is 8 and 1
                        // otherwise. OnPlatformEvent uses that code to compare the gateway version
                        // or the main software version.
                        mPlatModule.checkNewerVer(devInfo.devType, mDevice.deviceType == 8 ? 2 : 1);
                    } else {
                        //检查ipc
                        String[] strings = devInfo.softwareVer.split("\\.");
                        if (strings == null || strings.length < 4) {
                            showToast(mActivity.getString(R.string.soft_version_error));
                            return;
                        }
                        mPlatModule.queryNewerVersion(mDeviceId, strings[0], strings[1], strings[3], strings[2], devInfo.hardwareVer);
                    }
                } else {
                    dismissLoading();
                }
                break;
            case getDevParamInfo:
                dismissLoading();
                GetDevParamInfoResult infoResult = (GetDevParamInfoResult) result;
                if (responseCode == 0) {
                    DevParamInfo paramInfo = infoResult.getDevParamInfo();
                    // Each numeric flag means on when it equals 1, except mirrorMode, where 3
                    // means on, which matches mirror() sending 3 or 0. The camera status is also
                    // written to the DeviceManager device, and the record switch is saved under
                    // mDeviceId plus "RECORD_ALL_DAY".
                    mView.cameraSwitchView(paramInfo.cameraSwitch == 1);
                    DeviceManager.getInstance().findDeviceById(devId).setCamSwitchStatus(paramInfo.cameraSwitch);
                    mView.pirView(paramInfo.pirDetectSwitch == 1);
                    mView.micView(paramInfo.micSwitch == 1);
                    mView.tfRecordView(paramInfo.recordSwitch == 1);
                    mView.ledView(paramInfo.ledSwitch == 1);
                    mView.mirrorView(paramInfo.mirrorMode == 3);
                    mView.showDevParamInfo(paramInfo);
                    SharedPreferencesUtil.putBoolean(mDeviceId + "RECORD_ALL_DAY", paramInfo.recordSwitch == 1);
                } else {
                    dismissLoading();
                    // On failure the capability view is redrawn with a null capability. Code
                    // -20005 on a deviceType 6 device gets its own power-saving message instead of
                    // the generic one.
                    mView.showDevCapView(mDevice, null);
                    if (responseCode == -20005 && mDevice.deviceType == 6) {
                        showToast(R.string.no_data_power_saving);
                    } else {
                        showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    }

                }
                break;
            case getIotSensorState://IOT传感器类型查询
                if (responseCode == 0) {
                    GetIotSensorStateResult isocr = (GetIotSensorStateResult) result;
                    List<IotSensorInfo> iotSensorInfos = isocr.iotSensorInfos;
                    // The first sensor with sensorType 1 makes the scene entry visible and ends
                    // the scan. The null check in the loop condition lets a null list skip the
                    // loop.
                    for (int i = 0; iotSensorInfos != null && i < iotSensorInfos.size(); i++) {
                        IotSensorInfo ii = iotSensorInfos.get(i);
                        if (ii.sensorType == 1) {
                            isExit = true;
                            mView.setScenceTaskVisible(true);
                            break;
                        }
                    }
                    //主机没有情景
                    if (!isExit) {
                        PlatModule platModule = PlatModule.getModule();
                        String userName = UserInfo.getUserName();
                        // The presenter registers itself with the platform module before asking
                        // for the task list, so the getSceneTaskList reply reaches
                        // OnPlatformEvent.
                        platModule.addCallback(this);
                        platModule.getSceneTaskList(userName, mDeviceId);
                    }
                }
                break;
            case getDevCapability:
                if (responseCode == 0) {
                    // The parsed capability is cached on the DeviceManager device and drawn, and
                    // getDevInfo(0) then continues the chain toward the version check. Failure
                    // draws the capability view with null.
                    devCap = ModelRequestUtil.parsDevCap(devId, (GetDevCapabilityResult) result);
                    DeviceManager.getInstance().findDeviceById(mDeviceId).saveDevCap(devCap);
                    mView.showDevCapView(mDevice, devCap);
                    mDevModule.getDevInfo(0);
                } else {
                    dismissLoading();
                    mView.showDevCapView(mDevice, null);
                }
                break;
            case getDevNightSwitch://夜视开关
                if (responseCode == 0) {
                    GetDevNightSwitchResult nightSwitchResult = (GetDevNightSwitchResult) result;
                    // Both the day/night mode and the auto flag count as on only when they equal
                    // 1.
                    mView.showNightSettingView(nightSwitchResult.getDayNight() == 1, nightSwitchResult.getAuto() == 1);
                }
                break;
            case getSmdAlarm:
                if (responseCode == 0) {
                    GetSmdAlarmResult smdAlarmResult = (GetSmdAlarmResult) result;
                    mView.showSmdAlarm(smdAlarmResult.smdSwitch == 1);
                }
                break;
            case setSmdAlarm:
                // Failure redraws the switch as !smdChecked but leaves smdChecked unchanged.
                // Success changes nothing else, because the view already shows the new state.
                isSmdCheckedFinish = true;
                if (responseCode == 0) {
                    dismissLoading();
                } else {
                    dismissLoading();
                    mView.showSmdAlarm(!smdChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case getSmdObjAlarm:
                if (responseCode == 0) {
                    GetSmdObjAlarmResult smdAlarmResult = (GetSmdObjAlarmResult) result;
                    smdObjChecked = smdAlarmResult.smdSwitch == 1;
                    mView.showSmdObjAlarm(smdAlarmResult.smdSwitch == 1);
                }
                break;
            case setSmdObjAlarm:
                isSmdObjCheckedFinish = true;
                if (responseCode == 0) {
                    mView.showSmdObjAlarm(smdObjChecked);
                    dismissLoading();
                } else {
                    dismissLoading();
                    // Failure flips the field back so it matches the device again. For example,
                    // enabling that fails leaves smdObjChecked false, and the view is redrawn off.
                    smdObjChecked = !smdObjChecked;
                    mView.showSmdObjAlarm(smdObjChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case getHumanTracking:
                if (responseCode == 0) {
                    GetHumanTrackingResult smdAlarmResult = (GetHumanTrackingResult) result;
                    humanChecked = smdAlarmResult.hSwitch == 1;
                    mView.showHumanTrackAlarm(smdAlarmResult.hSwitch == 1);
                }
                break;
            case setHumanTracking:
                isHumanCheckedFinish = true;
                if (responseCode == 0) {
                    mView.showHumanTrackAlarm(humanChecked);
                    dismissLoading();
                } else {
                    dismissLoading();
                    // Same revert as the smdObj case, so the mutual-exclusion checks in the
                    // setters read the device's real state.
                    humanChecked = !humanChecked;
                    mView.showHumanTrackAlarm(humanChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case setDevSwitch://开关控制
                dismissLoading();
                // On failure the switch shows the pre-toggle state. On success the device object's
                // camera status is also set to 1 or 0.
                if (responseCode != 0) {
                    mView.cameraSwitchView(!camChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                } else {
                    mView.cameraSwitchView(camChecked);
                    DeviceManager.getInstance().findDeviceById(devId).setCamSwitchStatus(camChecked ? 1 : 0);
                }
                isCamCheckedFinish = true;
                break;
            case setPirDetect:
                dismissLoading();
                if (responseCode != 0) {
                    mView.pirView(!pirChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                } else {
                    mView.pirView(pirChecked);
                }
                isPirCheckedFinish = true;
                break;
            case setDevMicSwitch:
                dismissLoading();
                if (responseCode != 0) {
                    mView.micView(!micChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                } else {
                    mView.micView(micChecked);
                }
                isMicCheckedFinish = true;
                break;
            case setDevLedSwitch:
                dismissLoading();
                if (responseCode != 0) {
                    mView.ledView(!ledChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                } else {
                    mView.ledView(ledChecked);
                }
                isLedCheckedFinish = true;
                break;
            case setVideoMode:
                dismissLoading();
                if (responseCode != 0) {
                    mView.mirrorView(!mirrorChecked);
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                } else {
                    mView.mirrorView(mirrorChecked);
                }
                isMirrorCheckedFinish = true;
                break;
            case setDevRecord:
                dismissLoading();
                if (responseCode != 0) {
                    mView.tfRecordView(!tfChecked);
                    // On a failed record change the stored "RECORD_ALL_DAY" value is rewritten
                    // with the old state, so it agrees with the switch. The error message comes
                    // from a record-specific lookup.
                    SharedPreferencesUtil.putBoolean(mDeviceId + "RECORD_ALL_DAY", !tfChecked);
                    showToast(ErrorCodeUtil.getSetRecordErrorMsgByCode(responseCode));
                } else {
                    mView.tfRecordView(tfChecked);
                }
                isTfCheckedFinish = true;
                break;
            // The doorbell commands below have no finish flag and no switch redraw: the reply only
            // ends the loading state and shows a toast on error.
            case setDoorbellLowPower:
                //低电压提醒
                dismissLoading();
                if (result.getResponseCode() != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            // Falls through, so the remove-alarm and bandwidth replies share the same handling.
            case setDoorbellRemoveAlarm:
                //防拆提醒
            case setDoorbellBandwidth:
                //带宽
                dismissLoading();
                if (result.getResponseCode() != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }

                break;
            // Falls through, so the LED reminder and LED switch replies share the same handling.
            case setDoorbellLedRemind:
                //无网络呼叫提醒
            case setDoorbellLed:
                //门铃灯开关
                dismissLoading();
                if (responseCode == 0) {
                    dismissLoading();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void net(boolean isChecked) {

    }

    /**
     * 获取设备是否有情景
     */
    @Override
    public void getScenceTaskCap() {
        // Starts the scene-visibility chain. The getIotSensorState reply either shows the scene
        // entry or falls back to getSceneTaskList.
        mDevModule.getIotSensorState(0, 0, null);
    }

    public void setDeleteAllSensor(int devCns) {
        mDevModule.setDeleteAllSensor(devCns);
    }

    @Override
    public void unbindDev() {
        // The loading state is ended by the unbindSmartDevice reply in OnPlatformEvent.
        showLoading();
        mPlatModule.unbindSmartDevice(mDeviceId, isOwn);
    }

    /**
     * 设置移动侦测
     */
    @Override
    public void setSmdAlarm(boolean enable) {
        // While an earlier request is still pending, later calls are dropped, not queued, until
        // the setSmdAlarm reply resets the flag.
        if (!isSmdCheckedFinish) {
            return;
        }
        isSmdCheckedFinish = false;
        smdChecked = enable;
        showLoading();
        ArrayList<DetectionArea> areas = new ArrayList<>();
        // Sends the switch as 1 or 0 on mDevChn with an empty area list and the fixed value 3.
        mDevModule.setSmdAlarm(mDevChn, enable ? 1 : 0, 3, areas);
    }

    @Override
    public void setSmdObjAlarm(boolean enable) {
        // Turning object detection on first turns human tracking off with its own request. This
        // runs before the finish check, so it happens even when this call is then dropped.
        if (enable && humanChecked) {
            setHumanTracking(false);
        }
        if (!isSmdObjCheckedFinish) {
            return;
        }
        isSmdObjCheckedFinish = false;
        smdObjChecked = enable;
        showLoading();
        mDevModule.setSmdObjAlarm(mDevChn, enable ? 1 : 0);
    }


    @Override
    public void setDoorbellLedRemind(boolean checked) {
        showLoading();
        // Goes straight through the device connection on channel 0 with no finish flag. The reply
        // only ends the loading state or shows an error.
        mDevice.getConnection().setDoorbellLedRemind(0, checked ? 1 : 0);
    }

    @Override
    public void setDoorbellLed(boolean checked) {
        showLoading();
        mDevice.getConnection().setDoorbellLed(0, checked ? 1 : 0);
    }

    /**
     * 人形侦测
     */
    @Override
    public void setHumanTracking(boolean enable) {
        // The mirror of the rule in setSmdObjAlarm. The nested call passes false, so it does not
        // call back here and cannot loop.
        if (enable && smdObjChecked) {
            setSmdObjAlarm(false);
        }
        if (!isHumanCheckedFinish) {
            return;
        }
        isHumanCheckedFinish = false;
        humanChecked = enable;
        showLoading();
        // Unlike setSmdAlarm and setSmdObjAlarm, which use mDevChn, this sends on channel 0.
        mDevModule.setHumanTrackAlarm(0, enable ? 1 : 0);
    }

    @Override
    public void requestData() {

        // If the id no longer resolves to a device, the screen closes instead of loading.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        devCap = mDevice.getDevCap();

        // Non-owners only see the cached capability view, and no device or platform queries are
        // sent.
        if (mDevice.isOwn) {
            PlatModule.getModule().getDevPushStatus();
            //设备能力
            if (devCap != null) {
                mView.showDevCapView(mDevice, devCap);
                if (devCap.hasNightVison) {
                    mDevModule.getDevNightSwitch(0);
                }
                if (devCap.smartMotionDetection == 1) {
                    mDevModule.getSmdAlarm(0);
                }
                if (devCap.smartObjMotionDetection == 1) {
                    mDevModule.getSmdObjAlarm(0);
                }
                if (devCap.humanMotionDetection == 1) {
                    mDevModule.getHumanTrackAlarm(0);
                }
                mDevModule.getDevCapability(0);
            } else {
                mDevModule.getDevCapability(0);
            }
            // Loading is shown after the queries are sent. The getDevInfo and getDevParamInfo
            // replies, or a failed capability reply, end it.
            showLoading();
            //加载云服务
            if (mDevice.isSuportCloud) {
                mPlatModule.getCloudCurrentService(mDeviceId);
                mPlatModule.getCloudstoreService(mDeviceId);
            }

            //门铃相关设置查询
            mDevModule.getDevParamInfo(0);

            // deviceType 6 asks for the doorbell bells volume and sub-device info. Types 7 and 8
            // also ask for the station bells volume, and each reply fills one half of the volume
            // pair.
            if (mDevice.deviceType == 6) {
                mDevice.getConnection().getDoorbellBellsParam(0);
                mDevModule.getSubDeviceInfo(0);
            } else if (mDevice.deviceType == 8 || mDevice.deviceType == 7) {
                mDevModule.getSubDeviceInfo(0);
                mDevice.getConnection().getStationBellsParam(0);
                mDevice.getConnection().getDoorbellBellsParam(0);
            }
        } else {
            mView.showDevCapView(mDevice, devCap);
        }
    }

    /**
     * 设置消息推送
     */

    @Override
    public void msgSwitch(boolean isChecked) {
        // Dropped while an earlier push change is pending, and allowed again by the
        // setDevPushStatus reply.
        if (!isMsgCheckedFinish) {
            return;
        }
        isMsgCheckedFinish = false;
        showLoading();
        msgChecked = isChecked;
        // The platform call takes parallel arrays of ids and states; here each holds the single
        // current device.
        String[] deviceIds = {mDeviceId};
        boolean[] status = {isChecked};
        PlatModule.getModule().setDevPushStatus(deviceIds, status);
    }

    /**
     * 摄像头开关
     */
    @Override
    public void cameraSwitch(boolean isChecked) {
        if (!isCamCheckedFinish) {
            return;
        }
        // This pattern repeats in the toggles below: drop the call while pending, clear the flag,
        // remember the wanted state, and send 1 or 0 on channel 0.
        isCamCheckedFinish = false;
        showLoading();
        camChecked = isChecked;
        mDevModule.setDevSwitch(0, isChecked ? 1 : 0);
    }

    @Override
    public void pir(boolean isChecked) {
        if (!isPirCheckedFinish) {
            return;
        }
        isPirCheckedFinish = false;
        showLoading();
        pirChecked = isChecked;
        mDevModule.setPirDetect(0, isChecked ? 1 : 0, 5);

    }

    @Override
    public void mic(boolean isChecked) {
        if (!isMicCheckedFinish) {
            return;
        }
        isMicCheckedFinish = false;
        showLoading();
        micChecked = isChecked;
        mDevModule.setDevMicSwitch(0, isChecked ? 1 : 0);
    }

    @Override
    public void tfRecord(boolean isChecked) {
        if (!isTfCheckedFinish) {
            return;
        }
        isTfCheckedFinish = false;
        showLoading();
        tfChecked = isChecked;
        mDevModule.setDevRecord(0, isChecked ? 1 : 0);
    }

    @Override
    public void led(boolean isChecked) {
        if (!isLedCheckedFinish) {
            return;
        }
        isLedCheckedFinish = false;
        showLoading();
        ledChecked = isChecked;
        mDevModule.setDevLedSwitch(0, isChecked ? 1 : 0);
    }

    @Override
    public void mirror(boolean isChecked) {
        if (!isMirrorCheckedFinish) {
            return;
        }
        isMirrorCheckedFinish = false;
        showLoading();
        mirrorChecked = isChecked;
        // Mirror on is sent as mode 3 and off as 0, matching the mirrorMode == 3 check in the
        // getDevParamInfo reply.
        mDevModule.setVideoMode(0, isChecked ? 3 : 0);
    }

    /**
     * Unlike the toggles, there is no finish flag, so repeated taps each send a request.
     */
    public void setRemoveAlarm(boolean isChecked) {
        showLoading();
        mDevModule.setDoorbellRemoveAlarm(0, isChecked ? 1 : 0);
    }

    @Override
    public void setDoorbellLowPower(int value, int lowPower) {
        showLoading();
        mDevModule.setDoorbellLowPower(value, lowPower);
    }

    @Override
    public void setDoorbellBandwidth(int value, int lowPower) {
        // Passed straight through like setDoorbellLowPower. The setDoorbellBandwidth reply shares
        // its handling with setDoorbellRemoveAlarm.
        showLoading();
        mDevModule.setDoorbellBandwidth(value, lowPower);
    }
}
