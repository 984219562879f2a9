package com.zaldefen.ulifeplus.data.ws;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.UlifeResultParser;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.ulife.request.FormatDevSdCardRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetAllRecordListRequest;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ulife.zaldefen.com.loglib.dbg;

/**
 * The WebSocket long connection (PlatModule.LONG_CONNECT_TYPE 3). Messages have the platform's
 * JSON shape ({"MessageType":"<Name>Request","Body":{...}}) plus "Seq", the caller's number for the
 * request, which the reply carries back. After the socket opens, the account's access token is
 * sent (UpdateTokenRequest); the server then pushes heartbeats (AppHeart...) and device answers.
 * Platform answers reach the callbacks as OnEvent(PlatResult, null), device answers as
 * OnEvent(null, DevResult), always on the main thread.
 * <p>
 * The server address is the setting R.string.ws_url. Nothing is contacted before init().
 */
public class WsManager {

    private static final String TAG = "WsManager";
    /** WebSocket close code of a normal close */
    private static final int CLOSE_NORMAL = 1000;
    /** event type of a device answer, as on the platform session */
    private static final int EVENT_DEV = 3;

    /** Receives what arrives over the long connection. */
    public interface ICallback {
        void OnEvent(PlatResult platResult, DevResult devResult);
    }

    private static WsManager instance;

    private final ConcurrentLinkedQueue<ICallback> callbacks = new ConcurrentLinkedQueue<>();
    /** Seq of a sent request -> the request code its answer carries as handleCode */
    private final ConcurrentHashMap<Integer, Integer> requestCodes = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private WebSocket webSocket;
    private volatile boolean inited;
    private volatile boolean connected;
    private volatile String userName;
    private volatile String accessToken;

    private WsManager() {
    }

    public static synchronized WsManager getInstance() {
        if (instance == null) {
            instance = new WsManager();
        }
        return instance;
    }

    public void addICallback(ICallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeICallback(ICallback callback) {
        callbacks.remove(callback);
    }

    /** Opens the connection (once; reconnect() opens it again after a loss). */
    public synchronized void init() {
        inited = true;
        if (webSocket == null) {
            connect();
        }
    }

    /** Closes the connection and forgets the account; reconnect() does nothing until init(). */
    public synchronized void unInit() {
        inited = false;
        userName = null;
        accessToken = null;
        requestCodes.clear();
        if (webSocket != null) {
            webSocket.close(CLOSE_NORMAL, "unInit");
            webSocket = null;
        }
        connected = false;
    }

    /** Opens the connection again when it was lost (the app came back to the foreground). */
    public synchronized void reconnect() {
        if (inited && !connected) {
            if (webSocket != null) {
                webSocket.cancel();
                webSocket = null;
            }
            connect();
        }
    }

    /** Keeps the account's access token and sends it when the connection is up. */
    public void updateToken(String userName, String accessToken) {
        this.userName = userName;
        this.accessToken = accessToken;
        if (connected) {
            sendToken();
        }
    }

    public boolean formatDevSdCard(int seq, String devId, int sdIndex) {
        return send(seq, 0, new FormatDevSdCardRequest(devId, sdIndex).toString());
    }

    public boolean getAllRecordList(int seq, String devId, int mode, String subDevId, String startTime, String endTime) {
        return send(seq, mode, new GetAllRecordListRequest(devId, seq, mode, subDevId, startTime, endTime).toString());
    }

    public boolean getAllAlarmList(int seq, String devId, int mode, String subDevId, String startTime, String endTime) {
        return send(seq, mode, new GetAllAlarmListRequest(devId, seq, mode, subDevId, startTime, endTime).toString());
    }

    // ---------------------------------------------------------------- connection

    private void connect() {
        String url = UlifeplusApp.app.getString(R.string.ws_url);
        dbg.D(TAG, "connect " + url);
        Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, new Listener());
    }

    private void sendToken() {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("UserName", userName);
            body.put("AccessToken", accessToken);
            JSONObject message = new JSONObject();
            message.put("MessageType", "UpdateTokenRequest");
            message.put("Body", body);
            send(0, 0, message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends one request; false when the connection is not up. */
    private boolean send(int seq, int requestCode, String requestJson) {
        WebSocket socket = webSocket;
        if (socket == null || !connected) {
            dbg.D(TAG, "not connected, request dropped");
            return false;
        }
        try {
            JSONObject message = new JSONObject(requestJson);
            message.put("Seq", seq);
            requestCodes.put(seq, requestCode);
            return socket.send(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onMessage(String json) {
        BaseResponse response = BaseResponse.parse(json);
        if (response == null || TextUtils.isEmpty(response.messageType)) {
            return;
        }
        String type = response.messageType;
        if (type.startsWith("AppHeart")) {
            deliver(new AppHeartResult(response.resultCode, json), null);
        } else if (type.startsWith("NetConnect") || type.startsWith("UpdateToken")) {
            deliver(new NetConnectResult(response.resultCode, json), null);
        } else {
            int seq = 0;
            try {
                seq = new JSONObject(json).optInt("Seq");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Integer requestCode = requestCodes.remove(seq);
            DevResult devResult = UlifeResultParser.parser(EVENT_DEV, response.resultCode, json,
                    requestCode == null ? 0 : requestCode, response);
            if (devResult != null) {
                deliver(null, devResult);
            }
        }
    }

    private void deliver(final PlatResult platResult, final DevResult devResult) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICallback callback : callbacks) {
                    callback.OnEvent(platResult, devResult);
                }
            }
        });
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            dbg.D(TAG, "onOpen");
            connected = true;
            sendToken();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            WsManager.this.onMessage(text);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            dbg.D(TAG, "onClosed " + code + " " + reason);
            lost(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            dbg.D(TAG, "onFailure " + t);
            lost(socket);
        }
    }

    private synchronized void lost(WebSocket socket) {
        if (socket == webSocket) {
            connected = false;
            webSocket = null;
        }
    }
}
