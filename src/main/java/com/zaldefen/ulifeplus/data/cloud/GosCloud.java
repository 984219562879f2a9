/*
 * Turns cloud-storage and billing requests into JSON POSTs and their answers into PlatResult
 * objects. A call builds its body with body (token, optional username) and span (device and time
 * range). post sends it through the shared OkHttp client and wraps the status and text in a Reply,
 * from which the matching result class is built. The asynchronous calls wrap this in a Call that
 * async runs on a daemon pool; deliver then moves the result to the main thread, where dispatch
 * hands it to each registered callback. A callback added after the result is dispatched never sees
 * it.
 */
package com.zaldefen.ulifeplus.data.cloud;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceAllCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.PaymentFreeResult;
import com.zaldefen.ulifeplus.data.cloud.result.PaypalServerPayResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.TransferCloudServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.entity.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ulife.zaldefen.com.loglib.dbg;

/**
 * The client of the cloud storage and billing server (HTTP, JSON).
 * <p>
 * Every call is one POST to {@code <cloud_base_url>api/cloud/<command>} with a JSON object body
 * that holds the call's parameters by their names below plus "token" and "username" (the
 * account's session or access token and user name). The server answers HTTP 200 with
 * {@code {"code":"0","data":...}} on success, another "code" (and a "msg") on failure. The
 * base URL is the setting R.string.cloud_base_url.
 * <p>
 * The calls that return a boolean send on a worker thread and return at once (true: the request
 * was handed on); the result then goes to every OnPlatformEventCallback on the main thread. The
 * calls that return a result wait for it on the caller's thread and notify nobody. A request that
 * gets no answer gives its result with responseCode -105 (no reply), as the platform session does.
 */
public class GosCloud {

    /**
     * Also names every worker thread of the pool, so request threads show up under this name.
     */
    private static final String TAG = "GosCloud";
    /** responseCode of a request that got no answer */
    private static final int NO_REPLY = -105;
    /**
     * Content type of every request body; the charset tells the server the body text is UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Daemon threads let the process end while a request is still waiting on the network.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * Made lazily by getCloud; all callers share its callbacks, pool and client.
     */
    private static GosCloud cloud;

    /**
     * A concurrent queue, so dispatch can iterate on the main thread while other threads add or
     * remove callbacks without a ConcurrentModificationException; the iteration may or may not see
     * such a change.
     */
    private final ConcurrentLinkedQueue<OnPlatformEventCallback> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * A cached pool: each async call takes an idle thread or starts a new one, so requests never
     * wait behind each other, and threads idle for 60 seconds are dropped.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(DAEMON);
    /**
     * One client for every request, sharing its connection pool; a connect over 10 s or a read or
     * write over 15 s fails with an IOException, which post turns into NO_REPLY.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private GosCloud() {
    }

    public static synchronized GosCloud getCloud() {
        // The method is synchronized on the class, so two first callers can't make two instances
        // with separate callback lists.
        if (cloud == null) {
            cloud = new GosCloud();
        }
        return cloud;
    }

    public void addOnPlatformEventCallback(OnPlatformEventCallback callback) {
        // Null is ignored and a callback already present is not added again, so each registered
        // callback gets a result once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeOnPlatformEventCallback(OnPlatformEventCallback callback) {
        // Removing a callback that is not in the queue does nothing.
        callbacks.remove(callback);
    }

    // ---------------------------------------------------------------- service and credentials

    /** The device's cloud service; handleCode comes back as the result's handleCode. */
    public boolean getCloudSetMenuInfo(final String devId, final String token, final String userName, final int handleCode) {
        // Runs the blocking variant below on a worker and stamps handleCode into the result, so a
        // listener can tell which of its requests this answer belongs to.
        return async(new Call() {
            @Override
            public PlatResult run() {
                GetCloudSetMenuInfoResult result = getCloudSetMenuInfo(devId, token, userName);
                result.handleCode = handleCode;
                return result;
            }
        });
    }

    /**
     * Blocks the calling thread for the whole request, up to the client timeouts; a failed
     * connection gives a result with code NO_REPLY and a null body rather than an exception.
     */
    public GetCloudSetMenuInfoResult getCloudSetMenuInfo(String devId, String token, String userName) {
        // The body holds token, username and deviceId.
        Reply reply = post("getCloudSetMenuInfo", body(token, userName).put("deviceId", devId));
        return new GetCloudSetMenuInfoResult(reply.code, reply.json);
    }

    public boolean getCloudOssInfo(final String devId, final String token, final String userName, final int handleCode) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                GetCloudOssInfoResult result = getCloudOssInfo(devId, token, userName);
                result.handleCode = handleCode;
                return result;
            }
        });
    }

    public GetCloudOssInfoResult getCloudOssInfo(String devId, String token, String userName) {
        Reply reply = post("getCloudOssInfo", body(token, userName).put("deviceId", devId));
        return new GetCloudOssInfoResult(reply.code, reply.json);
    }

    /**
     * Only a blocking form exists for this call, so no listener is ever told of its result.
     */
    public GetCloudAwsInfoResult getCloudAwsInfo(String devId, String token, String userName) {
        Reply reply = post("getCloudAwsInfo", body(token, userName).put("deviceId", devId));
        return new GetCloudAwsInfoResult(reply.code, reply.json);
    }

    public boolean getCloudstoreService(final String devId, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                // The result goes only to the callbacks and has no handleCode, so two such
                // requests can't be told apart by it.
                Reply reply = post("getCloudstoreService", body(token, userName).put("deviceId", devId));
                return new GetCloudstoreServiceResult(reply.code, reply.json);
            }
        });
    }

    public boolean getCloudCurrentService(final String devId, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("getCloudCurrentService", body(token, userName).put("deviceId", devId));
                return new GetCloudCurrentServiceResult(reply.code, reply.json);
            }
        });
    }

    /**
     * The services of all the account's devices; the result joins them with the list (see
     * GetAllDevicesSetMenuInfoResult).
     */
    public boolean getAllDevicesSetMenuInfo(final List<Device> devicesList, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                // Ids go in list order from each device's deviceUid; an empty list sends an empty
                // array, and a null list throws in the worker, so async logs it and no result is
                // delivered.
                JSONArray ids = new JSONArray();
                for (Device device : devicesList) {
                    ids.put(device.deviceUid);
                }
                Reply reply = post("getAllDevicesSetMenuInfo", body(token, userName).put("deviceIds", ids));
                // The result gets the same device list along with the answer, so it can pair
                // entries with the Device objects.
                return new GetAllDevicesSetMenuInfoResult(reply.code, devicesList, reply.json);
            }
        });
    }

    public boolean transferCloudService(final String srcDevId, final String destDevId, final String token,
            final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("transferCloudService",
                        body(token, userName).put("srcDeviceId", srcDevId).put("destDeviceId", destDevId));
                return new TransferCloudServiceResult(reply.code, reply.json);
            }
        });
    }

    /** Deletes the listed cloud files (keys) of a device. */
    public boolean clearMutipleCloud(final String deviceId, final List<String> deleteList, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                // Each key becomes an array entry in list order; duplicates are sent as they are.
                JSONArray keys = new JSONArray();
                for (String key : deleteList) {
                    keys.put(key);
                }
                // The command sent is clearMultipleCloud, not the method's name.
                Reply reply = post("clearMultipleCloud", body(token, userName).put("deviceId", deviceId).put("keys", keys));
                return new ClearMutipleCloudResult(reply.code, reply.json);
            }
        });
    }

    // ---------------------------------------------------------------- alarm and recording lists

    /** The device's recordings from startTime to endTime (epoch seconds). */
    public boolean getCloudVideoList(String devId, long startTime, long endTime, String token, String userName) {
        // Shares body and result type with getLastCloudVideo; only the command differs.
        return asyncFileList("getCloudVideoList", devId, startTime, endTime, token, userName);
    }

    public boolean getCloudAlarmList(String devId, long startTime, long endTime, String token, String userName) {
        // The result is tagged PlatCmd.getAllCloudAlarmVideoList, so listeners see it like that
        // call's answer even though the server command is getCloudAlarmList.
        return asyncAlarmList(PlatCmd.getAllCloudAlarmVideoList, "getCloudAlarmList", devId, startTime, endTime, token,
                userName);
    }

    /** The newest recordings of the span; the answer reaches the callbacks as getCloudStreamUrlList. */
    public boolean getLastCloudVideo(String devId, long startTime, long endTime, String token, String userName) {
        return asyncFileList("getLastCloudVideo", devId, startTime, endTime, token, userName);
    }

    /** The newest alarms of the span; the answer reaches the callbacks as getCloudAlarmVideoListByTime. */
    public boolean getLastCloudAlarm(String devId, long startTime, long endTime, String token, String userName) {
        return asyncAlarmList(PlatCmd.getCloudAlarmVideoListByTime, "getLastCloudAlarm", devId, startTime, endTime,
                token, userName);
    }

    /**
     * Shared by the recording-list calls: span sets deviceId, startTime and endTime, and the
     * result is stamped with actionCode 0 and handleCode 0.
     */
    private boolean asyncFileList(final String command, final String devId, final long startTime, final long endTime,
            final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post(command, span(body(token, userName), devId, startTime, endTime));
                GetCloudPlayFileListResult result = new GetCloudPlayFileListResult(reply.code, reply.json);
                // Storing the requested span lets a listener see which time range the files
                // answer, also when the list comes back empty.
                result.setRequest(0, 0, startTime, endTime);
                return result;
            }
        });
    }

    /**
     * cmd tags the result, since one result class carries the answers of several commands.
     */
    private boolean asyncAlarmList(final PlatCmd cmd, final String command, final String devId, final long startTime,
            final long endTime, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post(command, span(body(token, userName), devId, startTime, endTime));
                return new GetCloudAlarmVideoListResult(cmd, reply.code, reply.json);
            }
        });
    }

    /** The newest alarm recordings, from startTime on. */
    public boolean getCloudAlarmVideoListByTime(final String devId, final long startTime, final long endTime,
            final String token, final String userName, final int handleCode) {
        // Runs the blocking form below on a worker, then stamps handleCode into its result before
        // delivery.
        return async(new Call() {
            @Override
            public PlatResult run() {
                GetCloudAlarmVideoListResult result = getCloudAlarmVideoListByTime(devId, startTime, endTime, token, userName);
                result.handleCode = handleCode;
                return result;
            }
        });
    }

    /**
     * Blocking form; a timeout or broken connection gives a result with code NO_REPLY rather than
     * throwing.
     */
    public GetCloudAlarmVideoListResult getCloudAlarmVideoListByTime(String devId, long startTime, long endTime,
            String token, String userName) {
        Reply reply = post("getCloudAlarmVideoListByTime", span(body(token, userName), devId, startTime, endTime));
        return new GetCloudAlarmVideoListResult(PlatCmd.getCloudAlarmVideoListByTime, reply.code, reply.json);
    }

    /** All alarm recordings from startTime to endTime. */
    public boolean getAllCloudAlarmVideoList(final String devId, final long startTime, final long endTime,
            final String token, final String userName, final int handleCode) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                GetCloudAlarmVideoListResult result = getAllCloudAlarmVideoList(devId, startTime, endTime, token, userName);
                result.handleCode = handleCode;
                return result;
            }
        });
    }

    /**
     * Same as above but for the whole span; the result is tagged getAllCloudAlarmVideoList.
     */
    public GetCloudAlarmVideoListResult getAllCloudAlarmVideoList(String devId, long startTime, long endTime,
            String token, String userName) {
        Reply reply = post("getAllCloudAlarmVideoList", span(body(token, userName), devId, startTime, endTime));
        return new GetCloudAlarmVideoListResult(PlatCmd.getAllCloudAlarmVideoList, reply.code, reply.json);
    }

    /** The alarm recordings in which one recognised face (relation, seqNo) appears. */
    public boolean getFaceAllCloudAlarmVideoList(final String devId, final String relation, final String seqNo,
            final long startTime, final long endTime, final String token, final String userName, final int handleCode) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                GetFaceAllCloudAlarmVideoListResult result = getFaceAllCloudAlarmVideoList(devId, relation, seqNo,
                        startTime, endTime, token, userName);
                result.handleCode = handleCode;
                return result;
            }
        });
    }

    public GetFaceAllCloudAlarmVideoListResult getFaceAllCloudAlarmVideoList(String devId, String relation, String seqNo,
            long startTime, long endTime, String token, String userName) {
        // The face is named by relation and seqNo on top of the usual span; a null of either is
        // sent as JSON null, not left out.
        Reply reply = post("getFaceAllCloudAlarmVideoList",
                span(body(token, userName), devId, startTime, endTime).put("relation", relation).put("seqNo", seqNo));
        return new GetFaceAllCloudAlarmVideoListResult(reply.code, reply.json);
    }

    /**
     * The recording files from startTime to endTime with their download URLs. actionCode (what the
     * files are for: 0 seek, 1 play, 2 cut) and handleCode come back in the result.
     */
    public boolean getPlayFileList(final String devId, final int actionCode, final long startTime, final long endTime,
            final String token, final String userName, final int handleCode) {
        // actionCode and handleCode are not sent; they only ride along in the result for the
        // listener.
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("getPlayFileList", span(body(token, userName), devId, startTime, endTime));
                GetCloudPlayFileListResult result = new GetCloudPlayFileListResult(reply.code, reply.json);
                result.setRequest(actionCode, handleCode, startTime, endTime);
                return result;
            }
        });
    }

    /**
     * Unlike the other blocking calls, this one throws IOException when there is no answer or the
     * status is not 200, so its result never carries NO_REPLY.
     */
    public GetCloudPlayFileListResult getPlayFileList(String devId, long startTime, long endTime, String token,
            String userName) throws IOException {
        String json = execute("getPlayFileList", span(body(token, userName), devId, startTime, endTime));
        // 200 is the only status for which execute returns a body, so it is passed as the result's
        // code.
        GetCloudPlayFileListResult result = new GetCloudPlayFileListResult(200, json);
        result.setRequest(0, 0, startTime, endTime);
        return result;
    }

    /** One page (pageNum from 1, pageSize files, sortType "asc" or "desc") of the recording files. */
    public boolean getPlayFileListByPage(final String devId, final int actionCode, final long startTime,
            final long endTime, final String token, final String userName, final int handleCode, final int pageSize,
            final int pageNum, final String sortType) {
        // Page parameters go to the server as given, with no range check here; pageNum 0 or a
        // negative pageSize reach the server unchanged.
        return async(new Call() {
            @Override
            public PlatResult run() {
                // The blocking form stamps 0 and 0; setRequest below overwrites them with the
                // caller's actionCode and handleCode.
                GetCloudPlayFileListResult result = getPlayFileListByPage(devId, startTime, endTime, token, userName,
                        pageSize, pageNum, sortType);
                result.setRequest(actionCode, handleCode, startTime, endTime);
                return result;
            }
        });
    }

    public GetCloudPlayFileListResult getPlayFileListByPage(String devId, long startTime, long endTime, String token,
            String userName, int pageSize, int pageNum, String sortType) {
        Reply reply = post("getPlayFileListByPage", span(body(token, userName), devId, startTime, endTime)
                .put("pageSize", pageSize).put("pageNum", pageNum).put("sortType", sortType));
        GetCloudPlayFileListResult result = new GetCloudPlayFileListResult(reply.code, reply.json);
        result.setRequest(0, 0, startTime, endTime);
        return result;
    }

    /**
     * The first count recording files that end after startTime, oldest first (the first one may have
     * begun before startTime). The result's span is startTime to the last file's end, -1 without files.
     */
    public boolean getPlayFileListAfterTime(final String devId, final int actionCode, final long startTime,
            final int count, final String token, final String userName, final int handleCode) {
        // The body has no endTime; count is sent as the limit on files.
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("getPlayFileListAfterTime",
                        body(token, userName).put("deviceId", devId).put("startTime", startTime).put("count", count));
                GetCloudPlayFileListResult result = new GetCloudPlayFileListResult(reply.code, reply.json);
                // the request has no end: -1 until files came (a caller that asks again with the
                // result's span then makes the same request)
                long endTime = -1;
                // The last file is the latest, since the list is oldest first: files ending at
                // 1300 and 1900 give endTime 1900.
                List<com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo> data = result.getData();
                if (data != null && !data.isEmpty()) {
                    endTime = data.get(data.size() - 1).getEndTime();
                }
                result.setRequest(actionCode, handleCode, startTime, endTime);
                return result;
            }
        });
    }

    // ---------------------------------------------------------------- plans and orders

    public boolean getPlan(final String token, final String userName, final String userId) {
        // Plans are looked up by userId in addition to token and username.
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("getPlan", body(token, userName).put("userId", userId));
                return new GetPlanResult(reply.code, reply.json);
            }
        });
    }

    public boolean freePlan(final String devId, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("freePlan", body(token, userName).put("deviceId", devId));
                return new FreePlanResult(reply.code, reply.json);
            }
        });
    }

    /** An order of the free plan planId for the device. */
    public boolean freeOrderCreate(final String planId, final String devId, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("freeOrderCreate", body(token, userName).put("planId", planId).put("deviceId", devId));
                return new FreeOrderCreateResult(reply.code, reply.json);
            }
        });
    }

    public boolean paymentFree(final String orderId, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("paymentFree", body(token, userName).put("orderId", orderId));
                return new PaymentFreeResult(reply.code, reply.json);
            }
        });
    }

    /** An order of quantity times the plan productCode for the device devId, at the total amount. */
    public boolean createOrder(final String devId, final String productCode, final String quantity,
            final String amount, final String token, final String userName) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                // quantity and amount are strings and go out as JSON strings, not numbers; amount
                // is passed on as given and is not worked out from quantity here.
                Reply reply = post("createOrder", body(token, userName).put("deviceId", devId)
                        .put("productCode", productCode).put("quantity", quantity).put("amount", amount));
                return new CreateOrderResult(reply.code, reply.json);
            }
        });
    }

    public boolean queryOrder(String orderNo, String token, String userName) {
        // Unlike most calls here, the body is built on the caller's thread before the worker
        // starts; the worker only sends it.
        final Body body = body(token, userName).put("orderNo", orderNo);
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("queryOrder", body);
                return new QueryOrderResult(reply.code, reply.json);
            }
        });
    }

    public boolean getAliOrderInfo(String orderNo, String token, String userName) {
        // The app and store variants differ only in command and in whether username is sent; both
        // give GetAliOrderInfoResult.
        return aliOrderInfo("getAliOrderInfo", body(token, userName).put("orderNo", orderNo));
    }

    /** The store's (not a cloud plan's) order; it needs no user name. */
    public boolean getStoreAliOrderInfo(String orderNo, String token) {
        // A null userName makes body leave the username key out altogether.
        return aliOrderInfo("getStoreAliOrderInfo", body(token, null).put("orderNo", orderNo));
    }

    private boolean aliOrderInfo(final String command, final Body body) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post(command, body);
                return new GetAliOrderInfoResult(reply.code, reply.json);
            }
        });
    }

    /**
     * userName comes before token here, the reverse of most methods, so argument order at call
     * sites matters.
     */
    public boolean verifyAliOrder(String sign, String resultMemo, String orderNo, String userName, String token) {
        // sign and resultMemo are sent unchanged alongside the order number.
        return verifyAli("verifyAliOrder", body(token, userName).put("sign", sign)
                .put("resultMemo", resultMemo).put("orderNo", orderNo));
    }

    public boolean verifyStoreAliOrder(String sign, String resultMemo, String orderNo, String token) {
        return verifyAli("verifyStoreAliOrder", body(token, null).put("sign", sign)
                .put("resultMemo", resultMemo).put("orderNo", orderNo));
    }

    private boolean verifyAli(final String command, final Body body) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post(command, body);
                return new VerifyAliOrderResult(reply.code, reply.json);
            }
        });
    }

    /** The WeChat pay request of the order orderNo; language is the app's R.string.pay_version. */
    public boolean createWeixinOrder(String orderNo, String token, String userName, String language) {
        return weixinOrder("createWeixinOrder", body(token, userName).put("orderNo", orderNo).put("language", language));
    }

    public boolean createStoreWeixinOrder(String userId, String token, String orderNo) {
        // The store variant sends userId in place of username.
        return weixinOrder("createStoreWeixinOrder", body(token, null).put("userId", userId).put("orderNo", orderNo));
    }

    private boolean weixinOrder(final String command, final Body body) {
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post(command, body);
                return new CreateWeixinOrderResult(reply.code, reply.json);
            }
        });
    }

    /** The client token for paying the order orderNo with PayPal. */
    public boolean getPaypalToken(String orderNo, String token, String userName) {
        final Body body = body(token, userName).put("orderNo", orderNo);
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("getPaypalToken", body);
                return new GetPaypalTokenResult(reply.code, reply.json);
            }
        });
    }

    public boolean paypalServerPay(String paymentNonce, String payAmount, String orderNo, String token, String userName) {
        // payAmount is a string sent unchanged, alongside the nonce and order number.
        final Body body = body(token, userName).put("paymentNonce", paymentNonce).put("payAmount", payAmount)
                .put("orderNo", orderNo);
        return async(new Call() {
            @Override
            public PlatResult run() {
                Reply reply = post("paypalServerPay", body);
                return new PaypalServerPayResult(reply.code, reply.json);
            }
        });
    }

    // ---------------------------------------------------------------- transport

    /** One call that makes its result on a worker thread. */
    private interface Call {
        /**
         * A RuntimeException thrown here is caught by async and logged, and the call then ends
         * with no result delivered.
         */
        PlatResult run();
    }

    /** HTTP status (or NO_REPLY) and body of one answer. */
    private static class Reply {
        /**
         * Any HTTP status, not only 200, ends up here; a server error such as 500 keeps whatever
         * body it sent.
         */
        final int code;
        /**
         * Null when there was no answer or the answer had no body.
         */
        final String json;

        Reply(int code, String json) {
            this.code = code;
            this.json = json;
        }
    }

    /** A JSON body that never throws on put. */
    private static class Body {
        private final JSONObject jo = new JSONObject();

        /**
         * A null value is stored as JSONObject.NULL, so the key is sent as JSON null instead of
         * being dropped; a JSONException, such as for a NaN or infinite number, becomes an
         * unchecked IllegalArgumentException, which async catches.
         */
        Body put(String name, Object value) {
            try {
                jo.put(name, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(name, e);
            }
            return this;
        }

        @Override
        public String toString() {
            // This compact JSON text becomes the request body.
            return jo.toString();
        }
    }

    /**
     * token is always sent, as JSON null when it is null, while username is sent only when
     * non-null: body("t", null) gives {"token":"t"}.
     */
    private static Body body(String token, String userName) {
        Body body = new Body().put("token", token);
        if (userName != null) {
            body.put("username", userName);
        }
        return body;
    }

    /**
     * Times go out as JSON numbers: span(b, "d", 100, 200) adds deviceId "d", startTime 100 and
     * endTime 200 to b and returns it.
     */
    private static Body span(Body body, String devId, long startTime, long endTime) {
        return body.put("deviceId", devId).put("startTime", startTime).put("endTime", endTime);
    }

    /**
     * Returns true as soon as the task is queued, before any network work, so true never means the
     * server accepted the request.
     */
    private boolean async(final Call call) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                PlatResult result;
                try {
                    // post has already turned IOException into NO_REPLY, so only unchecked
                    // exceptions, such as a JSON or null-pointer failure, end up in the catch.
                    result = call.run();
                } catch (RuntimeException e) {
                    dbg.D(TAG, "call failed: " + e);
                    return;
                }
                // Delivered whatever the status, including NO_REPLY, so listeners must check the
                // result's code themselves.
                deliver(result);
            }
        });
        return true;
    }

    /** Sends one request; an answer that does not come gives NO_REPLY and no body. */
    private Reply post(String command, Body body) {
        try {
            // execute blocks the worker until the answer headers arrive or a timeout ends the
            // call.
            Response response = client.newCall(request(command, body)).execute();
            try {
                ResponseBody responseBody = response.body();
                // string() reads the whole body into memory; a read failure here is also an
                // IOException and gives NO_REPLY.
                String json = responseBody == null ? null : responseBody.string();
                dbg.D(TAG, "recv " + command + " " + response.code() + " " + json);
                return new Reply(response.code(), json);
            } finally {
                // Closing returns the connection to the client's pool; it runs even when reading
                // fails.
                response.close();
            }
        } catch (IOException e) {
            dbg.D(TAG, "no reply to " + command + ": " + e);
            return new Reply(NO_REPLY, null);
        }
    }

    /** Sends one request and gives the body of an HTTP 200 answer; throws when there is none. */
    private String execute(String command, Body body) throws IOException {
        // Any IOException from the call or from reading the body propagates to the caller.
        Response response = client.newCall(request(command, body)).execute();
        try {
            // A non-200 status is reported as an IOException with the status in its message, so by
            // type alone callers can't tell it from a network failure.
            if (response.code() != 200 || response.body() == null) {
                throw new IOException(command + ": HTTP " + response.code());
            }
            // body() gives back the same object checked above, so this reads that body.
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private Request request(String command, Body body) {
        // The base URL is read on every request and must end with '/', since "api/cloud/" is
        // appended to it directly; UlifeplusApp.app must already exist.
        String url = UlifeplusApp.app.getString(R.string.cloud_base_url) + "api/cloud/" + command;
        dbg.D(TAG, "send " + url);
        // The request body is the Body's JSON text with the JSON media type.
        return new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
    }

    /** Hands a result to every callback on the main thread (on the worker without a main looper). */
    private void deliver(final PlatResult result) {
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            dispatch(result);
            return;
        }
        // A fresh Handler per result is enough, since it only posts to the main looper's queue;
        // results reach listeners in the order they were posted.
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                dispatch(result);
            }
        });
    }

    private void dispatch(PlatResult result) {
        // Callbacks run one after another in queue order, which is the order they were added.
        for (OnPlatformEventCallback callback : callbacks) {
            callback.OnPlatformEvent(result);
        }
    }
}
