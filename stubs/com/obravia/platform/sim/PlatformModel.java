package com.obravia.platform.sim;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.sim.Simulation.SimDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the account side of the platform server, behind PlatformSession: it answers the
 * request messages GosSession sends (one MessageType per call, see REQUESTS). It keeps what it is
 * told and answers from it: accounts (a verify code from GetVerifyCode is needed to register,
 * reset a password or delete an account), login sessions and tokens, the binding of the cameras of
 * Simulation.DEVICES to accounts, shares, device names, push registrations and per-device push
 * switches, alarm messages, sub-devices, sensors, scene tasks, pets and faces. Calls that act for
 * an account need the Token of a login. Simulation.reset() empties it.
 * <p>
 * There is no mail or SMS here: a verify code is printed to standard output and test code reads
 * it with verifyCode(account). Test code (and the device side) may also add messages, offer an
 * app version, use a QR bind token as a camera would and make a camera raise an alarm (pushAlarm),
 * which goes over the long connection of the account that holds it.
 */
public final class PlatformModel {

    public static final int OK = 0;
    /** QueryUserBindResult: no camera has used the bind token yet */
    public static final int NOT_BOUND_YET = -10000;
    public static final int BAD_REQUEST = -10002;
    public static final int NO_PERMISSION = -10003;
    public static final int NO_ACCOUNT = -10020;
    public static final int WRONG_PASSWORD = -10021;
    public static final int ACCOUNT_EXISTS = -10030;
    public static final int WRONG_VERIFY_CODE = -10031;
    public static final int NOT_FOUND = -10060;
    public static final int ALREADY_EXISTS = -10061;
    public static final int BOUND_BY_YOU = -10091;
    public static final int NOT_BOUND = -10093;
    public static final int BOUND_BY_OTHER = -10101;
    public static final int UNKNOWN_DEVICE = -10102;
    /** QueryUserBindResult: the camera that used the token is bound to another account */
    public static final int BIND_TOKEN_BOUND_BY_OTHER = -10128;
    public static final int BAD_BIND_TOKEN = -10130;
    /** no valid login session (or access token) */
    public static final int SESSION_INVALID = -20002;

    /** lifetime of an access token, in seconds */
    private static final int TOKEN_LIFE = 7200;

    private static final String[] REQUESTS = {
            "AppGetBSAddressRequest", "GetVerifyCodeRequest", "RegistRequest", "LoginRequest",
            "GetAccessTokenRequest", "ModifyUserPasswordRequest", "ModifyPasswordByVerifyRequest",
            "DeleteAccountByVerifyRequest", "DeleteAccountOwnerByVerifyRequest", "NetConnectRequest",
            "AppHeartRequest", "GetDeviceListRequest", "BindSmartDeviceRequest", "UnbindSmartDeviceRequest",
            "ForceUnbindDeviceRequest", "ShareSmartDeviceRequest", "UnbindSharedSmartDeviceRequest",
            "GetShareUserListRequest", "ModifyDeviceAttrRequest", "CheckDeviceBindStatusRequest",
            "CheckDeviceRegisterRequest", "QueryDeviceOnlineStatusRequest", "QueryDeviceNetOnlineRequest",
            "WakeUpDeviceRequest", "GetPinPortStatusRequest", "GetBindTokenRequest", "QueryUserBindResultRequest",
            "GetUserForceDevRequest", "CheckNewerVerRequest", "QueryNewerVersionRequest", "CheckAppVersionRequest",
            "RegistPushRequest", "UnRegistPushRequest", "QueryMsgInfoRequest", "GetMsgRequest",
            "GetDevPushStatusRequest", "SetDevPushStatusRequest", "QuerySubDevReportRequest", "AddSubDeviceRequest",
            "DeleteSubDeviceRequest", "ModifySubDeviceNameRequest", "AppGetSubDeviceListRequest",
            "GetSubDevListRecordRequest", "AddUserPetRequest", "BindPetFeederRequest", "GetPetListRequest",
            "ModifyPetInfoRequest", "DeleteUserPetRequest", "AddDeviceSensorRequest", "DeleteDeviceSensorRequest",
            "ModifyDevSensorInfoRequest", "GetDevSensorListRequest", "AddSceneTaskRequest", "DeleteSceneTaskRequest",
            "ModifySceneTaskRequest", "GetSceneTaskListRequest", "GetSceneIfExeListRequest", "StoreFaceImageRequest",
            "GetRelationListRequest", "GetEveryBodyRequest", "DeleteFaceRequest", "SetFaceBackRequest"
    };

    private static final class Account {
        String psw;
        final List<JSONObject> messages = new ArrayList<>();
        final List<JSONObject> pets = new ArrayList<>();
        /** devices force-unbound from the account, by device id */
        final Map<String, JSONObject> forceDevs = new LinkedHashMap<>();
        /** the sub-devices those devices had then */
        final Map<String, JSONArray> forceSubDevs = new HashMap<>();

        Account(String psw) {
            this.psw = psw;
        }
    }

    private static final class Session {
        final String user;
        final String sessionId;

        Session(String user, String sessionId) {
            this.user = user;
            this.sessionId = sessionId;
        }
    }

    private static final class AccessToken {
        final String user;
        final long expiry;

        AccessToken(String user, long expiry) {
            this.user = user;
            this.expiry = expiry;
        }
    }

    private static final class BindToken {
        final String user;
        /** null until a camera used the token */
        Integer code;
        String deviceId;
        String boundTo;

        BindToken(String user) {
            this.user = user;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    /** the last verify code sent, by account name or phone number */
    private static final Map<String, String> VERIFY_CODES = new HashMap<>();
    /** login sessions by session token */
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Map<String, AccessToken> ACCESS_TOKENS = new HashMap<>();
    /** account by refresh token */
    private static final Map<String, String> REFRESH_TOKENS = new HashMap<>();
    private static final Map<String, BindToken> BIND_TOKENS = new HashMap<>();
    /** device names the owners gave, by device id */
    private static final Map<String, String> NAMES = new HashMap<>();
    /** shared accounts and their permission, by device id */
    private static final Map<String, Map<String, Integer>> SHARES = new HashMap<>();
    /** the online state each account last heard of, by account and device id */
    private static final Map<String, Map<String, Integer>> REPORTED = new HashMap<>();
    private static final Map<String, List<JSONObject>> SUB_DEVICES = new HashMap<>();
    private static final Map<String, List<JSONObject>> SENSORS = new HashMap<>();
    private static final Map<String, List<JSONObject>> SCENES = new HashMap<>();
    private static final Map<String, List<JSONObject>> FACES = new HashMap<>();
    /** push registrations by "account|uuid" */
    private static final Map<String, JSONObject> PUSH = new HashMap<>();
    /** push switches by "account|uuid", then device id */
    private static final Map<String, Map<String, Boolean>> PUSH_STATUS = new HashMap<>();
    /** the account whose app holds the long connection (NetConnect), null for none */
    private static String connected;
    /** the app version offered, null for none */
    private static JSONObject appVersion;
    private static int nextId;

    private PlatformModel() {
    }

    static void register() {
        PlatformSession.Handler handler = new PlatformSession.Handler() {
            @Override
            public String handle(String messageType, String requestJson) {
                return answer(messageType, Simulation.body(requestJson));
            }
        };
        for (String type : REQUESTS) {
            PlatformSession.register(type, handler);
        }
    }

    static synchronized void reset() {
        ACCOUNTS.clear();
        VERIFY_CODES.clear();
        SESSIONS.clear();
        ACCESS_TOKENS.clear();
        REFRESH_TOKENS.clear();
        BIND_TOKENS.clear();
        NAMES.clear();
        SHARES.clear();
        REPORTED.clear();
        SUB_DEVICES.clear();
        SENSORS.clear();
        SCENES.clear();
        FACES.clear();
        PUSH.clear();
        PUSH_STATUS.clear();
        connected = null;
        appVersion = null;
        nextId = 0;
    }

    // ---------------------------------------------------------------- for test code

    /** The last verify code sent to an account name or phone number, null for none. */
    public static synchronized String verifyCode(String account) {
        return VERIFY_CODES.get(account);
    }

    /**
     * Adds an alarm message to an account's list (fields as GetMsg answers them: DeviceId,
     * EventType, Time in seconds, ...). An "Id" is given when it has none.
     */
    public static synchronized void addMessage(String account, JSONObject message) {
        Account acc = ACCOUNTS.get(account);
        if (acc == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        JSONObject copy = Simulation.merge(new JSONObject(), message);
        if (!copy.has("Id")) {
            put(copy, "Id", ++nextId);
        }
        acc.messages.add(copy);
    }

    /** Ends an account's login sessions, access and refresh tokens, as the server does when they expire. */
    public static synchronized void endSessions(String account) {
        for (Iterator<Session> it = SESSIONS.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(account)) {
                it.remove();
            }
        }
        for (Iterator<AccessToken> it = ACCESS_TOKENS.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(account)) {
                it.remove();
            }
        }
        REFRESH_TOKENS.values().removeAll(Collections.singleton(account));
    }

    /**
     * A camera raises an alarm (alarmTime in seconds): the platform sends it over the long
     * connection as {"MessageType":"DevAlarmNotify","Body":{DeviceId, AlarmType, AlarmTime}} when
     * the connected account sees the device, has registered for push and has not switched that
     * device's push off for that registration. Returns whether it was sent.
     */
    public static synchronized boolean pushAlarm(String deviceId, int alarmType, long alarmTime) {
        return pushAlarm(deviceId, alarmType, alarmTime, null);
    }

    /**
     * As pushAlarm, for a sensor added to the camera (AddDeviceSensor): the Body also carries
     * SubId (the sensor id), Url (its SensorType) and Detail (its SensorName). False for a sensor
     * the camera does not have.
     */
    public static synchronized boolean pushSensorAlarm(String deviceId, String sensorId, int alarmType, long alarmTime) {
        JSONObject sensor = find(list(SENSORS, deviceId), "SensorId", sensorId);
        return sensor != null && pushAlarm(deviceId, alarmType, alarmTime, sensor);
    }

    private static boolean pushAlarm(String deviceId, int alarmType, long alarmTime, JSONObject sensor) {
        SimDevice device = device(deviceId);
        String user = connected;
        if (device == null || user == null || access(device, user) != OK) {
            return false;
        }
        boolean wanted = false;
        for (Map.Entry<String, JSONObject> registration : PUSH.entrySet()) {
            if (registration.getKey().startsWith(user + "|")) {
                Map<String, Boolean> switches = PUSH_STATUS.get(registration.getKey());
                wanted |= switches == null || !Boolean.FALSE.equals(switches.get(deviceId));
            }
        }
        if (!wanted) {
            return false;
        }
        JSONObject body = new JSONObject();
        put(body, "DeviceId", deviceId);
        put(body, "AlarmType", alarmType);
        put(body, "AlarmTime", alarmTime);
        if (sensor != null) {
            put(body, "SubId", sensor.optString("SensorId"));
            put(body, "Url", String.valueOf(sensor.optInt("SensorType")));
            put(body, "Detail", sensor.optString("SensorName"));
        }
        JSONObject message = new JSONObject();
        put(message, "MessageType", "DevAlarmNotify");
        put(message, "Body", body);
        return PlatformSession.push(message.toString());
    }

    /** Offers an app version (PackageUrl, UpdateDes, VersionName, VersionNumber); null for none. */
    public static synchronized void setAppVersion(JSONObject version) {
        appVersion = version == null ? null : Simulation.merge(new JSONObject(), version);
    }

    /**
     * What a camera does with the bind token of the QR add flow: it binds itself to the token's
     * account, unless another account holds it. Returns the result code queryUserBindResult then
     * reports.
     */
    public static synchronized int bindByToken(String bindToken, String deviceId) {
        BindToken token = BIND_TOKENS.get(bindToken);
        if (token == null) {
            return BAD_BIND_TOKEN;
        }
        SimDevice device = device(deviceId);
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        token.deviceId = deviceId;
        if (device.owner != null && !device.owner.equals(token.user)) {
            token.code = BIND_TOKEN_BOUND_BY_OTHER;
            token.boundTo = device.owner;
        } else {
            device.owner = token.user;
            token.code = OK;
            token.boundTo = token.user;
        }
        return token.code;
    }

    // ---------------------------------------------------------------- dispatch

    private static synchronized String answer(String type, JSONObject in) {
        JSONObject out = new JSONObject();
        int code;
        try {
            code = handle(type, in, out);
        } catch (JSONException e) {
            code = BAD_REQUEST;
        }
        if (in.has("DeviceId") && !out.has("DeviceId")) {
            put(out, "DeviceId", in.opt("DeviceId"));
        }
        return Simulation.reply(type, code, out);
    }

    private static int handle(String type, JSONObject in, JSONObject out) throws JSONException {
        // calls that need no login
        switch (type) {
            case "AppGetBSAddressRequest":
                out.put("Address", InetAddress.getLoopbackAddress().getHostAddress());
                return OK;
            case "GetVerifyCodeRequest":
                return getVerifyCode(in);
            case "RegistRequest":
                return regist(in);
            case "LoginRequest":
                return login(in, out);
            case "GetAccessTokenRequest":
                return getAccessToken(in, out);
            case "ModifyPasswordByVerifyRequest":
                return modifyPasswordByVerify(in);
            case "CheckNewerVerRequest":
                return checkNewerVer(in, out);
            case "QueryNewerVersionRequest":
                return queryNewerVersion(in, out);
            case "CheckAppVersionRequest":
                if (appVersion != null) {
                    Simulation.merge(out, appVersion);
                }
                return OK;
            case "UnRegistPushRequest":
                return unRegistPush(in);
            default:
                break;
        }
        String user = user(in);
        if ("AppHeartRequest".equals(type)) {
            out.put("SessionId", in.optString("SessionId"));
            out.put("AccessToken", in.optString("Token"));
            return user == null ? SESSION_INVALID : appHeart(user, out);
        }
        if (user == null) {
            return SESSION_INVALID;
        }
        // the account a call names must be the logged-in one; a share is ended by naming the other side
        String named = in.optString("UserName");
        if (!named.isEmpty() && !named.equals(user) && !"UnbindSharedSmartDeviceRequest".equals(type)) {
            return NO_PERMISSION;
        }
        switch (type) {
            case "NetConnectRequest":
                connected = user;
                out.put("ConnectStatus", 0);
                return OK;
            case "ModifyUserPasswordRequest":
                return modifyUserPassword(in, user);
            case "DeleteAccountByVerifyRequest":
            case "DeleteAccountOwnerByVerifyRequest":
                return deleteAccount(in, user);
            case "GetDeviceListRequest":
                return getDeviceList(user, out);
            case "BindSmartDeviceRequest":
                return bind(in, user);
            case "UnbindSmartDeviceRequest":
                return unbind(in, user);
            case "ForceUnbindDeviceRequest":
                return forceUnbind(in);
            case "ShareSmartDeviceRequest":
                return share(in, user);
            case "UnbindSharedSmartDeviceRequest":
                return unbindShared(in, user);
            case "GetShareUserListRequest":
                return getShareUserList(in, user, out);
            case "ModifyDeviceAttrRequest":
                return modifyDeviceAttr(in, user);
            case "CheckDeviceBindStatusRequest":
                return checkDeviceBindStatus(in, user, out);
            case "CheckDeviceRegisterRequest":
            case "QueryDeviceNetOnlineRequest":
                SimDevice registered = device(in.optString("DeviceId"));
                out.put("IsOnline", registered != null && registered.online);
                return OK;
            case "QueryDeviceOnlineStatusRequest":
                SimDevice queried = device(in.optString("DeviceId"));
                if (queried == null) {
                    return UNKNOWN_DEVICE;
                }
                out.put("IsOnline", queried.online ? 1 : 0);
                return OK;
            case "WakeUpDeviceRequest":
                return wakeUp(in, user);
            case "GetPinPortStatusRequest":
                // nothing in the simulation has pin ports
                out.put("PinPortStatus", new JSONArray());
                return OK;
            case "GetBindTokenRequest":
                String bindToken = newToken();
                BIND_TOKENS.put(bindToken, new BindToken(user));
                out.put("BindToken", bindToken);
                return OK;
            case "QueryUserBindResultRequest":
                return queryUserBindResult(in, user, out);
            case "GetUserForceDevRequest":
                out.put("ForceDevs", new JSONArray(ACCOUNTS.get(user).forceDevs.values()));
                return OK;
            case "GetSubDevListRecordRequest":
                JSONArray record = ACCOUNTS.get(user).forceSubDevs.get(in.optString("DeviceId"));
                out.put("SubDevices", record == null ? new JSONArray() : record);
                return OK;
            case "RegistPushRequest":
                return registPush(in, user);
            case "GetDevPushStatusRequest":
                return getDevPushStatus(in, user, out);
            case "SetDevPushStatusRequest":
                return setDevPushStatus(in, user);
            case "QueryMsgInfoRequest":
                return queryMsgInfo(in, user, out);
            case "GetMsgRequest":
                return getMsg(in, user, out);
            case "QuerySubDevReportRequest":
                return querySubDevReport(in, user, out);
            case "AddSubDeviceRequest":
                return addSubDevice(in, user, out);
            case "DeleteSubDeviceRequest":
                return deleteSubDevice(in, user);
            case "ModifySubDeviceNameRequest":
                return modifySubDeviceName(in, user);
            case "AppGetSubDeviceListRequest":
                return appGetSubDeviceList(user, out);
            case "AddUserPetRequest":
                return addUserPet(in, user, out);
            case "BindPetFeederRequest":
                return bindPetFeeder(in, user);
            case "GetPetListRequest":
                out.put("Pets", new JSONArray(ACCOUNTS.get(user).pets));
                return OK;
            case "ModifyPetInfoRequest":
                return modifyPetInfo(in, user);
            case "DeleteUserPetRequest":
                return deleteUserPet(in, user);
            case "AddDeviceSensorRequest":
                return addDeviceSensor(in, user);
            case "DeleteDeviceSensorRequest":
                return deleteDeviceSensor(in, user);
            case "ModifyDevSensorInfoRequest":
                return modifyDevSensorInfo(in, user);
            case "GetDevSensorListRequest":
                return getDevSensorList(in, user, out);
            case "AddSceneTaskRequest":
                return addSceneTask(in, user, out);
            case "DeleteSceneTaskRequest":
                return deleteSceneTask(in, user);
            case "ModifySceneTaskRequest":
                return modifySceneTask(in, user);
            case "GetSceneTaskListRequest":
                return getSceneTaskList(in, user, out);
            case "GetSceneIfExeListRequest":
                return getSceneIfExeList(in, user, out);
            case "StoreFaceImageRequest":
                return storeFaceImage(in, user, out);
            case "GetRelationListRequest":
                return getRelationList(in, user, out);
            case "GetEveryBodyRequest":
                return getEveryBody(in, user, out);
            case "DeleteFaceRequest":
                return deleteFace(in, user);
            case "SetFaceBackRequest":
                return setFaceBack(in, user);
            default:
                return BAD_REQUEST;
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    private static int getVerifyCode(JSONObject in) {
        String account = in.optString("UserName");
        if (account.isEmpty()) {
            return BAD_REQUEST;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        VERIFY_CODES.put(account, code);
        System.out.println("[platform stand-in] verify code for " + account + ": " + code);
        return OK;
    }

    private static boolean verified(String account, String code) {
        return account != null && !account.isEmpty() && !code.isEmpty() && code.equals(VERIFY_CODES.get(account));
    }

    private static int regist(JSONObject in) {
        String name = in.optString("UserName");
        String psw = in.optString("Psw");
        String phone = in.optString("PhoneNum");
        String code = in.optString("VerifyCode");
        if (name.isEmpty() || psw.isEmpty()) {
            return BAD_REQUEST;
        }
        if (ACCOUNTS.containsKey(name)) {
            return ACCOUNT_EXISTS;
        }
        if (!verified(name, code) && !verified(phone, code)) {
            return WRONG_VERIFY_CODE;
        }
        ACCOUNTS.put(name, new Account(psw));
        VERIFY_CODES.remove(name);
        VERIFY_CODES.remove(phone);
        return OK;
    }

    private static int login(JSONObject in, JSONObject out) throws JSONException {
        String name = in.optString("UserName");
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            return NO_ACCOUNT;
        }
        if (!account.psw.equals(in.optString("Psw"))) {
            return WRONG_PASSWORD;
        }
        Session session = new Session(name, newToken());
        String token = newToken();
        SESSIONS.put(token, session);
        String refreshToken = newToken();
        REFRESH_TOKENS.put(refreshToken, name);
        out.put("UserName", name);
        out.put("Token", token);
        out.put("AccessToken", newAccessToken(name));
        out.put("RefreshToken", refreshToken);
        out.put("EffectiveTime", TOKEN_LIFE);
        out.put("SessionId", session.sessionId);
        return OK;
    }

    private static int getAccessToken(JSONObject in, JSONObject out) throws JSONException {
        String user = REFRESH_TOKENS.get(in.optString("RefreshToken"));
        String named = in.optString("UserName");
        if (user == null || !ACCOUNTS.containsKey(user) || (!named.isEmpty() && !named.equals(user))) {
            return SESSION_INVALID;
        }
        out.put("AccessToken", newAccessToken(user));
        out.put("EffectiveTime", TOKEN_LIFE);
        return OK;
    }

    /** The account a token belongs to (a login session's or an unexpired access token), else null. */
    public static synchronized String account(String token) {
        try {
            return user(new JSONObject().put("Token", token));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The account a request's Token belongs to: a login session or an unexpired access token. */
    private static String user(JSONObject in) {
        String token = in.optString("Token");
        String user = null;
        Session session = SESSIONS.get(token);
        if (session != null) {
            user = session.user;
        } else {
            AccessToken access = ACCESS_TOKENS.get(token);
            if (access != null && access.expiry > System.currentTimeMillis()) {
                user = access.user;
            }
        }
        return user != null && ACCOUNTS.containsKey(user) ? user : null;
    }

    private static int modifyUserPassword(JSONObject in, String user) {
        Account account = ACCOUNTS.get(user);
        String newPsw = in.optString("NewPsw");
        if (!account.psw.equals(in.optString("OldPsw"))) {
            return WRONG_PASSWORD;
        }
        if (newPsw.isEmpty()) {
            return BAD_REQUEST;
        }
        account.psw = newPsw;
        return OK;
    }

    private static int modifyPasswordByVerify(JSONObject in) {
        String name = in.optString("UserName");
        String newPsw = in.optString("NewPsw");
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            return NO_ACCOUNT;
        }
        if (!verified(name, in.optString("VerifyCode"))) {
            return WRONG_VERIFY_CODE;
        }
        if (newPsw.isEmpty()) {
            return BAD_REQUEST;
        }
        account.psw = newPsw;
        VERIFY_CODES.remove(name);
        return OK;
    }

    /** Deletes the account: its devices become free, its shares, sessions and push settings go. */
    private static int deleteAccount(JSONObject in, String user) {
        if (!verified(user, in.optString("VerifyCode"))) {
            return WRONG_VERIFY_CODE;
        }
        VERIFY_CODES.remove(user);
        for (SimDevice device : Simulation.DEVICES.values()) {
            if (user.equals(device.owner)) {
                unbindAll(device);
            }
        }
        for (Map<String, Integer> shares : SHARES.values()) {
            shares.remove(user);
        }
        for (Iterator<Session> it = SESSIONS.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(user)) {
                it.remove();
            }
        }
        for (Iterator<AccessToken> it = ACCESS_TOKENS.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(user)) {
                it.remove();
            }
        }
        REFRESH_TOKENS.values().removeAll(Collections.singleton(user));
        for (Iterator<BindToken> it = BIND_TOKENS.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(user)) {
                it.remove();
            }
        }
        removeKeys(PUSH, user + "|");
        removeKeys(PUSH_STATUS, user + "|");
        REPORTED.remove(user);
        ACCOUNTS.remove(user);
        return OK;
    }

    /**
     * The heartbeat of the long connection; its reply names the account's devices whose online
     * state changed since the account last heard of them.
     */
    private static int appHeart(String user, JSONObject out) throws JSONException {
        Map<String, Integer> reported = REPORTED.get(user);
        if (reported == null) {
            reported = new HashMap<>();
            REPORTED.put(user, reported);
        }
        JSONArray changed = new JSONArray();
        Map<String, Integer> now = new HashMap<>();
        for (SimDevice device : visibleDevices(user)) {
            int status = status(device);
            now.put(device.id(), status);
            Integer before = reported.get(device.id());
            if (before == null || before != status) {
                JSONObject entry = new JSONObject();
                entry.put("DeviceId", device.id());
                entry.put("DeviceStatus", status);
                entry.put("SubDevices", subDevices(device));
                changed.put(entry);
            }
        }
        reported.clear();
        reported.putAll(now);
        out.put("DeviceStatus", changed);
        return OK;
    }

    // ---------------------------------------------------------------- devices

    private static int getDeviceList(String user, JSONObject out) throws JSONException {
        JSONArray devices = new JSONArray();
        Map<String, Integer> reported = new HashMap<>();
        for (SimDevice device : visibleDevices(user)) {
            JSONObject entry = new JSONObject();
            entry.put("DeviceId", device.id());
            entry.put("DeviceName", name(device));
            entry.put("DeviceType", device.info.optString("DeviceType"));
            entry.put("DeviceClass", device.info.optInt("DeviceClass", 1));
            entry.put("DeviceStatus", status(device));
            entry.put("IsOwn", user.equals(device.owner));
            entry.put("HwVersion", device.info.optString("HwVersion"));
            entry.put("SwVersion", device.info.optString("SwVersion"));
            entry.put("StreamPassword", device.info.optString("StreamPassword"));
            entry.put("SupportCloud", device.info.optBoolean("Cloud"));
            entry.put("SupportTF", device.info.optInt("SdCapacity") > 0);
            entry.put("TalkType", device.info.optInt("TalkType", 1));
            entry.put("OssType", device.info.optBoolean("Cloud") ? 1 : 0); // its recordings go to the OSS store
            devices.put(entry);
            reported.put(device.id(), status(device));
        }
        REPORTED.put(user, reported);
        out.put("Devices", devices);
        return OK;
    }

    private static int bind(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (user.equals(device.owner)) {
            return BOUND_BY_YOU;
        }
        if (device.owner != null) {
            return BOUND_BY_OTHER;
        }
        device.owner = user;
        String name = in.optString("DevName");
        if (!name.isEmpty()) {
            NAMES.put(device.id(), name);
        }
        Map<String, Integer> shares = SHARES.get(device.id());
        if (shares != null) {
            shares.remove(user);
        }
        return OK;
    }

    private static int unbind(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (user.equals(device.owner)) {
            unbindAll(device);
            return OK;
        }
        Map<String, Integer> shares = SHARES.get(device.id());
        if (shares != null && shares.remove(user) != null) {
            return OK;
        }
        return NO_PERMISSION;
    }

    /** Frees a device from its owner (it was reset by hand); the owner keeps a record of it. */
    private static int forceUnbind(JSONObject in) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (device.owner == null) {
            return NOT_BOUND;
        }
        Account previous = ACCOUNTS.get(device.owner);
        if (previous != null) {
            JSONObject record = new JSONObject();
            record.put("DeviceId", device.id());
            record.put("DevName", name(device));
            record.put("DevCap", device.info.optString("DevCap"));
            previous.forceDevs.put(device.id(), record);
            previous.forceSubDevs.put(device.id(), subDevices(device));
        }
        unbindAll(device);
        return OK;
    }

    private static void unbindAll(SimDevice device) {
        device.owner = null;
        SHARES.remove(device.id());
        NAMES.remove(device.id());
    }

    private static int share(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        String target = in.optString("ShareUserName");
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (!user.equals(device.owner)) {
            return NO_PERMISSION;
        }
        if (target.isEmpty() || target.equals(user)) {
            return BAD_REQUEST;
        }
        if (!ACCOUNTS.containsKey(target)) {
            return NO_ACCOUNT;
        }
        Map<String, Integer> shares = SHARES.get(device.id());
        if (shares == null) {
            shares = new LinkedHashMap<>();
            SHARES.put(device.id(), shares);
        }
        shares.put(target, in.optInt("Permission"));
        return OK;
    }

    /** The owner ends the share of the named account, or a shared account ends its own. */
    private static int unbindShared(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        String target = in.optString("UserName");
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (!user.equals(device.owner) && !user.equals(target)) {
            return NO_PERMISSION;
        }
        Map<String, Integer> shares = SHARES.get(device.id());
        if (shares == null || shares.remove(target) == null) {
            return NOT_FOUND;
        }
        return OK;
    }

    private static int getShareUserList(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (!user.equals(device.owner)) {
            return NO_PERMISSION;
        }
        JSONArray users = new JSONArray();
        Map<String, Integer> shares = SHARES.get(device.id());
        if (shares != null) {
            for (Map.Entry<String, Integer> share : shares.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("UserName", share.getKey());
                entry.put("Permission", share.getValue());
                users.put(entry);
            }
        }
        out.put("ShareUsers", users);
        return OK;
    }

    private static int modifyDeviceAttr(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        String name = in.optString("Description");
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        if (!user.equals(device.owner)) {
            return NO_PERMISSION;
        }
        if (name.isEmpty()) {
            return BAD_REQUEST;
        }
        NAMES.put(device.id(), name);
        return OK;
    }

    private static int checkDeviceBindStatus(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        int status;
        if (device.owner == null) {
            status = 0;
        } else if (user.equals(device.owner)) {
            status = 1;
        } else if (isShared(device, user)) {
            status = 2;
        } else {
            status = 3;
        }
        out.put("Status", status);
        return OK;
    }

    /** A device's platform status: 1 online, 0 offline; a battery camera that is not online sleeps (2). */
    private static int status(SimDevice device) {
        return device.online ? 1 : device.info.optBoolean("Battery") ? 2 : 0;
    }

    /** A sleeping battery camera wakes up and comes online; others stay as they are. */
    private static int wakeUp(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        if (device.info.optBoolean("Battery")) {
            device.online = true;
        }
        return OK;
    }

    private static int queryUserBindResult(JSONObject in, String user, JSONObject out) throws JSONException {
        BindToken token = BIND_TOKENS.get(in.optString("BindToken"));
        if (token == null || !token.user.equals(user)) {
            return BAD_BIND_TOKEN;
        }
        if (token.code == null) {
            return NOT_BOUND_YET;
        }
        out.put("DeviceId", token.deviceId);
        out.put("ResultDescribe", "DeviceId=" + token.deviceId + "&UserName=" + token.boundTo);
        return token.code;
    }

    // ---------------------------------------------------------------- versions

    /** The newest firmware of a device type, from NewSwVersion (and NewSwDesc, NewSwUrl ...) of the data. */
    private static int checkNewerVer(JSONObject in, JSONObject out) throws JSONException {
        String type = in.optString("DeviceType");
        for (SimDevice device : sorted(Simulation.DEVICES.values())) {
            if (!type.isEmpty() && type.equals(device.info.optString("DeviceType"))) {
                out.put("Version", device.info.optString("NewSwVersion"));
                out.put("Desc", device.info.optString("NewSwDesc"));
                out.put("Url", device.info.optString("NewSwUrl"));
                out.put("MD5", device.info.optString("NewSwMD5"));
                out.put("FileSize", device.info.optInt("NewSwSize"));
                return OK;
            }
        }
        return NOT_FOUND;
    }

    /** Compares the device's NewSwVersion with the version it runs (as sent, else SwVersion of the data). */
    private static int queryNewerVersion(JSONObject in, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        String current = in.optString("CurrSoftV");
        if (current.isEmpty()) {
            current = device.info.optString("SwVersion");
        }
        String newest = device.info.optString("NewSwVersion");
        out.put("HasNewer", newest.compareToIgnoreCase(current) > 0);
        out.put("VersionName", newest);
        out.put("AppDes", device.info.optString("NewSwDesc"));
        out.put("FwDes", "");
        out.put("UpsIp", InetAddress.getLoopbackAddress().getHostAddress());
        out.put("UpsPort", device.info.optInt("UpsPort"));
        return OK;
    }

    // ---------------------------------------------------------------- push and messages

    private static int registPush(JSONObject in, String user) throws JSONException {
        JSONObject registration = new JSONObject();
        for (String key : new String[]{"RegistType", "Language", "Timezone", "PushToken", "AppId"}) {
            registration.put(key, in.optString(key));
        }
        PUSH.put(user + "|" + in.optString("Uuid"), registration);
        return OK;
    }

    /** Needs no login (logout sends it after the session ended), but the registered push token. */
    private static int unRegistPush(JSONObject in) {
        String key = in.optString("UserName") + "|" + in.optString("Uuid");
        JSONObject registration = PUSH.get(key);
        if (registration == null) {
            return NOT_FOUND;
        }
        if (!registration.optString("PushToken").equals(in.optString("PushToken"))) {
            return NO_PERMISSION;
        }
        PUSH.remove(key);
        return OK;
    }

    /** Pushes are on for every device until switched off. */
    private static int getDevPushStatus(JSONObject in, String user, JSONObject out) throws JSONException {
        Map<String, Boolean> switches = PUSH_STATUS.get(user + "|" + in.optString("Uuid"));
        JSONArray array = new JSONArray();
        for (SimDevice device : visibleDevices(user)) {
            Boolean on = switches == null ? null : switches.get(device.id());
            JSONObject entry = new JSONObject();
            entry.put("DeviceId", device.id());
            entry.put("Status", on == null || on);
            array.put(entry);
        }
        out.put("PushStatus", array);
        return OK;
    }

    private static int setDevPushStatus(JSONObject in, String user) {
        JSONArray array = in.optJSONArray("PushStatus");
        if (array == null) {
            return BAD_REQUEST;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null || access(device(entry.optString("DeviceId")), user) != OK) {
                return NO_PERMISSION;
            }
        }
        String key = user + "|" + in.optString("Uuid");
        Map<String, Boolean> switches = PUSH_STATUS.get(key);
        if (switches == null) {
            switches = new HashMap<>();
            PUSH_STATUS.put(key, switches);
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            switches.put(entry.optString("DeviceId"), entry.optBoolean("Status"));
        }
        return OK;
    }

    /** For each device id asked for: how many messages the account has and the time of the latest. */
    private static int queryMsgInfo(JSONObject in, String user, JSONObject out) throws JSONException {
        JSONArray ids = in.optJSONArray("DeviceIds");
        JSONArray info = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            int count = 0;
            long last = 0;
            for (JSONObject message : ACCOUNTS.get(user).messages) {
                if (id.equals(message.optString("DeviceId"))) {
                    count++;
                    last = Math.max(last, message.optLong("Time"));
                }
            }
            JSONObject entry = new JSONObject();
            entry.put("DeviceId", id);
            entry.put("Count", count);
            entry.put("LastTime", last);
            info.put(entry);
        }
        out.put("MsgInfo", info);
        return OK;
    }

    /** A page (PageNum from 1) of one device's messages, newest first, by event type and time range. */
    private static int getMsg(JSONObject in, String user, JSONObject out) throws JSONException {
        String id = in.optString("DeviceId");
        String eventType = in.optString("EventType");
        long start = in.optLong("StartTime");
        long end = in.optLong("EndTime");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : ACCOUNTS.get(user).messages) {
            long time = message.optLong("Time");
            if ((id.isEmpty() || id.equals(message.optString("DeviceId")))
                    && (eventType.isEmpty() || eventType.equals(message.optString("EventType")))
                    && time >= start && (end <= 0 || time <= end)) {
                found.add(message);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("Time"), a.optLong("Time"));
            }
        });
        out.put("Total", found.size());
        out.put("Messages", new JSONArray(page(found, in.optInt("PageSize"), in.optInt("PageNum"))));
        return OK;
    }

    // ---------------------------------------------------------------- sub-devices

    private static int querySubDevReport(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access == OK) {
            out.put("SubDevices", subDevices(device));
        }
        return access;
    }

    private static int addSubDevice(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        String name = in.optString("SubDevName");
        if (access != OK) {
            return access;
        }
        if (name.isEmpty()) {
            return BAD_REQUEST;
        }
        List<JSONObject> list = list(SUB_DEVICES, device.id());
        int chan = 1;
        for (JSONObject sub : list) {
            chan = Math.max(chan, sub.optInt("ChanNum") + 1);
        }
        JSONObject sub = new JSONObject();
        sub.put("DeviceId", device.id());
        sub.put("SubId", device.id() + "-" + chan);
        sub.put("ChanNum", chan);
        sub.put("ChanName", name);
        sub.put("SubDevType", in.optInt("SubDevType"));
        list.add(sub);
        out.put("SubId", sub.getString("SubId"));
        out.put("ChanNum", chan);
        return OK;
    }

    private static int deleteSubDevice(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        return remove(list(SUB_DEVICES, device.id()), "SubId", in.optString("SubId")) ? OK : NOT_FOUND;
    }

    private static int modifySubDeviceName(JSONObject in, String user) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        String name = in.optString("SubDevName");
        if (access != OK) {
            return access;
        }
        if (name.isEmpty()) {
            return BAD_REQUEST;
        }
        JSONObject sub = find(list(SUB_DEVICES, device.id()), "ChanNum", String.valueOf(in.optInt("ChanNum")));
        if (sub == null) {
            return NOT_FOUND;
        }
        sub.put("ChanName", name);
        return OK;
    }

    private static int appGetSubDeviceList(String user, JSONObject out) throws JSONException {
        JSONArray devices = new JSONArray();
        for (SimDevice device : visibleDevices(user)) {
            JSONArray subs = subDevices(device);
            if (subs.length() > 0) {
                JSONObject entry = new JSONObject();
                entry.put("DeviceId", device.id());
                entry.put("SubDevices", subs);
                devices.put(entry);
            }
        }
        out.put("Devices", devices);
        return OK;
    }

    /** A device's sub-devices; each is online while the device is. */
    private static JSONArray subDevices(SimDevice device) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject sub : list(SUB_DEVICES, device.id())) {
            JSONObject copy = Simulation.merge(new JSONObject(), sub);
            copy.put("Status", device.online ? 1 : 0);
            array.put(copy);
        }
        return array;
    }

    // ---------------------------------------------------------------- pets

    private static final String[] PET_FIELDS = {"PetName", "PetSex", "PetType", "PetAge", "PetWei", "PetHobby",
            "PetHeadImage"};

    private static int addUserPet(JSONObject in, String user, JSONObject out) throws JSONException {
        if (in.optString("PetName").isEmpty()) {
            return BAD_REQUEST;
        }
        JSONObject pet = new JSONObject();
        pet.put("PetId", ++nextId);
        copy(in, pet, PET_FIELDS);
        ACCOUNTS.get(user).pets.add(pet);
        out.put("PetId", pet.getInt("PetId"));
        return OK;
    }

    private static int bindPetFeeder(JSONObject in, String user) throws JSONException {
        JSONObject pet = find(ACCOUNTS.get(user).pets, "PetId", String.valueOf(in.optInt("PetId")));
        if (pet == null) {
            return NOT_FOUND;
        }
        int access = access(device(in.optString("DeviceId")), user);
        if (access != OK) {
            return access;
        }
        pet.put("DeviceId", in.optString("DeviceId"));
        pet.put("DeviceName", in.optString("DeviceName"));
        return OK;
    }

    private static int modifyPetInfo(JSONObject in, String user) throws JSONException {
        JSONObject pet = find(ACCOUNTS.get(user).pets, "PetId", String.valueOf(in.optInt("PetId")));
        if (pet == null) {
            return NOT_FOUND;
        }
        copy(in, pet, PET_FIELDS);
        return OK;
    }

    private static int deleteUserPet(JSONObject in, String user) {
        return remove(ACCOUNTS.get(user).pets, "PetId", String.valueOf(in.optInt("PetId"))) ? OK : NOT_FOUND;
    }

    // ---------------------------------------------------------------- sensors

    private static int addDeviceSensor(JSONObject in, String user) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        String sensorId = in.optString("SensorId");
        if (access != OK) {
            return access;
        }
        if (sensorId.isEmpty()) {
            return BAD_REQUEST;
        }
        List<JSONObject> sensors = list(SENSORS, device.id());
        if (find(sensors, "SensorId", sensorId) != null) {
            return ALREADY_EXISTS;
        }
        JSONObject sensor = new JSONObject();
        copy(in, sensor, "SensorId", "SensorType", "SensorStatus", "SensorName");
        sensors.add(sensor);
        return OK;
    }

    private static int deleteDeviceSensor(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        return remove(list(SENSORS, device.id()), "SensorId", in.optString("SensorId")) ? OK : NOT_FOUND;
    }

    private static int modifyDevSensorInfo(JSONObject in, String user) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        JSONObject sensor = find(list(SENSORS, device.id()), "SensorId", in.optString("SensorId"));
        if (sensor == null) {
            return NOT_FOUND;
        }
        copy(in, sensor, "SensorStatus", "SensorName");
        return OK;
    }

    private static int getDevSensorList(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access == OK) {
            out.put("Sensors", new JSONArray(list(SENSORS, device.id())));
        }
        return access;
    }

    // ---------------------------------------------------------------- scenes

    private static int addSceneTask(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        if (in.optString("TaskName").isEmpty()) {
            return BAD_REQUEST;
        }
        JSONObject task = new JSONObject();
        task.put("SceneTaskId", ++nextId);
        task.put("IsOpen", 1);
        copy(in, task, "TaskName", "GroupNum", "ExeSensors", "IfSensors");
        list(SCENES, device.id()).add(task);
        out.put("SceneTaskId", task.getInt("SceneTaskId"));
        return OK;
    }

    private static int deleteSceneTask(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        return remove(list(SCENES, device.id()), "SceneTaskId", String.valueOf(in.optInt("SceneTaskId")))
                ? OK : NOT_FOUND;
    }

    private static int modifySceneTask(JSONObject in, String user) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = ownerAccess(device, user);
        if (access != OK) {
            return access;
        }
        JSONObject task = find(list(SCENES, device.id()), "SceneTaskId", String.valueOf(in.optInt("SceneTaskId")));
        if (task == null) {
            return NOT_FOUND;
        }
        if (!in.optString("NewTaskName").isEmpty()) {
            task.put("TaskName", in.optString("NewTaskName"));
        }
        task.put("IsOpen", in.optInt("IsOpen"));
        return OK;
    }

    private static int getSceneTaskList(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        JSONArray tasks = new JSONArray();
        for (JSONObject task : list(SCENES, device.id())) {
            JSONObject entry = new JSONObject();
            copy(task, entry, "SceneTaskId", "TaskName", "IsOpen", "GroupNum");
            tasks.put(entry);
        }
        out.put("SceneTasks", tasks);
        return OK;
    }

    private static int getSceneIfExeList(JSONObject in, String user, JSONObject out) throws JSONException {
        String id = String.valueOf(in.optInt("SceneTaskId"));
        for (SimDevice device : visibleDevices(user)) {
            JSONObject task = find(list(SCENES, device.id()), "SceneTaskId", id);
            if (task != null) {
                out.put("DeviceId", device.id());
                copy(task, out, "SceneTaskId", "TaskName", "IsOpen", "ExeSensors", "IfSensors");
                return OK;
            }
        }
        return NOT_FOUND;
    }

    // ---------------------------------------------------------------- faces

    private static int storeFaceImage(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        List<JSONObject> faces = list(FACES, device.id());
        JSONObject face = find(faces, "FaceId", String.valueOf(in.optInt("FaceId")));
        if (face == null) {
            face = new JSONObject();
            face.put("FaceId", ++nextId);
            face.put("Time", System.currentTimeMillis() / 1000);
            face.put("Count", 1);
            face.put("PictureUrl", in.optString("Location"));
            faces.add(face);
        }
        copy(in, face, "Location", "Name", "Sex", "Age", "Relation");
        out.put("FaceId", face.getInt("FaceId"));
        return OK;
    }

    private static int getRelationList(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        List<String> relations = new ArrayList<>();
        for (JSONObject face : list(FACES, device.id())) {
            String relation = face.optString("Relation");
            if (!relation.isEmpty() && !relations.contains(relation)) {
                relations.add(relation);
            }
        }
        out.put("Relations", new JSONArray(relations));
        return OK;
    }

    /** The faces of one relation ("" all) seen in the last Days days (below 0: any time), from StartNo. */
    private static int getEveryBody(JSONObject in, String user, JSONObject out) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        String relation = in.optString("Relation");
        int days = in.optInt("Days", -1);
        long since = days < 0 ? Long.MIN_VALUE : System.currentTimeMillis() / 1000 - days * 86400L;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject face : list(FACES, device.id())) {
            if ((relation.isEmpty() || relation.equals(face.optString("Relation"))) && face.optLong("Time") >= since) {
                found.add(face);
            }
        }
        int start = Math.max(0, in.optInt("StartNo"));
        int limit = in.optInt("Limit");
        int end = limit > 0 ? Math.min(found.size(), start + limit) : found.size();
        out.put("Total", found.size());
        out.put("Faces", new JSONArray(start < end ? found.subList(start, end) : new ArrayList<JSONObject>()));
        return OK;
    }

    private static int deleteFace(JSONObject in, String user) {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        return remove(list(FACES, device.id()), "FaceId", String.valueOf(in.optInt("FaceId"))) ? OK : NOT_FOUND;
    }

    /** Switches the alarm push of a face: the app sends the flag (0/1) as Count (FaceDetailPresenter). */
    private static int setFaceBack(JSONObject in, String user) throws JSONException {
        SimDevice device = device(in.optString("DeviceId"));
        int access = access(device, user);
        if (access != OK) {
            return access;
        }
        JSONObject face = find(list(FACES, device.id()), "FaceId", String.valueOf(in.optInt("FaceId")));
        if (face == null) {
            return NOT_FOUND;
        }
        face.put("IsBack", in.optInt("Count"));
        return OK;
    }

    // ---------------------------------------------------------------- helpers

    private static SimDevice device(String id) {
        return id == null || id.isEmpty() ? null : Simulation.DEVICES.get(id);
    }

    private static String name(SimDevice device) {
        String name = NAMES.get(device.id());
        return name != null ? name : device.info.optString("DeviceName");
    }

    private static boolean isShared(SimDevice device, String user) {
        Map<String, Integer> shares = SHARES.get(device.id());
        return shares != null && shares.containsKey(user);
    }

    /** OK when the account owns the device or it was shared to it. */
    private static int access(SimDevice device, String user) {
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        return user.equals(device.owner) || isShared(device, user) ? OK : NO_PERMISSION;
    }

    private static int ownerAccess(SimDevice device, String user) {
        if (device == null) {
            return UNKNOWN_DEVICE;
        }
        return user.equals(device.owner) ? OK : NO_PERMISSION;
    }

    /** The devices the account owns or was shared, by device id. */
    private static List<SimDevice> visibleDevices(String user) {
        List<SimDevice> devices = new ArrayList<>();
        for (SimDevice device : sorted(Simulation.DEVICES.values())) {
            if (access(device, user) == OK) {
                devices.add(device);
            }
        }
        return devices;
    }

    private static List<SimDevice> sorted(Iterable<SimDevice> devices) {
        List<SimDevice> list = new ArrayList<>();
        for (SimDevice device : devices) {
            list.add(device);
        }
        Collections.sort(list, new Comparator<SimDevice>() {
            @Override
            public int compare(SimDevice a, SimDevice b) {
                return a.id().compareTo(b.id());
            }
        });
        return list;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String deviceId) {
        List<JSONObject> list = lists.get(deviceId);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(deviceId, list);
        }
        return list;
    }

    /** The first entry whose key reads as value, null for none. */
    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject entry : list) {
            if (entry.has(key) && value.equals(entry.optString(key))) {
                return entry;
            }
        }
        return null;
    }

    private static boolean remove(List<JSONObject> list, String key, String value) {
        JSONObject entry = find(list, key, value);
        return entry != null && list.remove(entry);
    }

    /** Copies the keys that from has. */
    private static void copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.get(key));
            }
        }
    }

    private static <T> List<T> page(List<T> list, int pageSize, int pageNum) {
        if (pageSize <= 0) {
            return list;
        }
        int start = Math.max(0, pageNum - 1) * pageSize;
        return start >= list.size() ? new ArrayList<T>() : list.subList(start, Math.min(list.size(), start + pageSize));
    }

    private static void removeKeys(Map<String, ?> map, String prefix) {
        for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String newAccessToken(String user) {
        String token = newToken();
        ACCESS_TOKENS.put(token, new AccessToken(user, System.currentTimeMillis() + TOKEN_LIFE * 1000L));
        return token;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
