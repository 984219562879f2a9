package com.obravia.platform.api.result;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The result of one platform or cloud command, handed to every OnPlatformEventCallback.
 * responseCode is 0 on success. The constructor keeps the reply text and, when there is one,
 * passes it to response(json), which each subclass overrides to read its own fields. A subclass
 * therefore must not give those fields initial values: they would overwrite what response()
 * stored.
 */
public class PlatResult {

    /** every command whose result reaches the callbacks */
    public enum PlatCmd {
        // account and session
        appGetBSAddress,
        regist,
        login,
        getAccessToken,
        netConnect,
        appHeart,
        getVerifyCode,
        modifyUserPassword,
        modifyPasswordByVerify,
        deleteAccount,
        // devices
        getDeviceList,
        NotifyDeviceStatus,
        bindSmartDevice,
        unbindSmartDevice,
        forceUnbindDevice,
        shareSmartDevice,
        unbindSharedSmartDevice,
        getShareUserList,
        modifyDeviceAttr,
        checkDeviceBindStatus,
        checkDeviceRegister,
        queryDeviceOnlineStatus,
        queryDeviceNetOnline,
        wakeUpDevice,
        getPinPortStatus,
        getBindToken,
        queryUserBindResult,
        getUserForceDev,
        // versions
        checkNewerVer,
        queryNewerVersion,
        checkAppVersion,
        // push and messages
        registPush,
        unRegistPush,
        queryMsgInfo,
        getMsg,
        getDevPushStatus,
        setDevPushStatus,
        // sub-devices
        querySubDevReport,
        addSubDevice,
        deleteSubDevice,
        modifySubDeviceName,
        appGetSubDeviceList,
        getSubDevListRecord,
        // pets
        addUserPet,
        bindPetFeeder,
        getPetList,
        modifyPetInfo,
        deleteUserPet,
        // sensors
        addDeviceSensor,
        deleteDeviceSensor,
        modifyDevSensorInfo,
        getDevSensorList,
        // scenes
        addSceneTask,
        deleteSceneTask,
        modifySceneTask,
        getSceneTaskList,
        getSceneIfExeList,
        // faces
        storeFaceImage,
        getRelationList,
        getEveryBody,
        deleteFace,
        setFaceBack,
        // cloud storage and orders (GosCloud)
        getCloudSetMenuInfo,
        getCloudOssInfo,
        getCloudStreamUrlList,
        getCloudAlarmVideoListByTime,
        getAllCloudAlarmVideoList,
        getCloudstoreService,
        getCloudCurrentService,
        getAllDevicesSetMenuInfo,
        transferCloudService,
        clearMultipleCloud,
        getPlan,
        freePlan,
        freeOrderCreate,
        paymentFree,
        createOrder,
        queryOrder,
        createWeixinOrder,
        getAliOrderInfo,
        verifyAliOrder,
        getPaypalToken,
        paypalServerPay
    }

    protected static final Gson gson = new Gson();

    protected PlatCmd platCmd;
    /** the caller's own number for the request, 0 when it gave none */
    protected int requestCode;
    protected int responseCode;
    /** the reply as received, null when none came */
    protected String json;

    public PlatResult(PlatCmd platCmd, int requestCode, int responseCode, String json) {
        this.platCmd = platCmd;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.json = json;
        if (json != null) {
            response(json);
        }
    }

    /** Reads the reply into the subclass's fields. */
    protected void response(String json) {
    }

    public PlatCmd getPlatCmd() {
        return platCmd;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + platCmd + ", requestCode=" + requestCode
                + ", responseCode=" + responseCode + "}";
    }

    /** The Body object of a platform reply, empty when the reply has none or is not JSON. */
    static JSONObject body(String json) {
        try {
            JSONObject body = new JSONObject(json).optJSONObject("Body");
            return body == null ? new JSONObject() : body;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
