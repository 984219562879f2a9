package com.obravia.platform.sim;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform server and the cameras behind PlatformSession: one small in-memory
 * model that keeps what it is told and answers from it. The cameras come from sim-devices.json
 * beside this package's root; accounts, bindings and device parameters start empty.
 * PlatformModel answers the account and platform messages, DeviceModel the device commands.
 */
public final class Simulation {

    /** one simulated camera */
    public static final class SimDevice {
        /** the record of sim-devices.json, kept as read */
        public final JSONObject info;
        /** parameter groups a set command stored, by key; a get answers from them */
        public final Map<String, JSONObject> params = new ConcurrentHashMap<>();
        /** the account it is bound to, null while unbound */
        public volatile String owner;
        public volatile boolean online;

        SimDevice(JSONObject info) {
            this.info = info;
            this.online = info.optBoolean("Online");
        }

        public String id() {
            return info.optString("DeviceId");
        }
    }

    public static final Map<String, SimDevice> DEVICES = new ConcurrentHashMap<>();

    private static boolean started;

    private Simulation() {
    }

    /** Loads the cameras, registers the handlers and starts the cloud and demo stream servers; a second call does nothing. */
    public static synchronized void start() {
        if (UlifeplusApp.app != null) { // the setting needs the app
            CloudServer.start(UlifeplusApp.app.getString(R.string.cloud_base_url));
            ExperienceServer.start(UlifeplusApp.app.getString(R.string.experience_stream_base));
        }
        if (started) {
            return;
        }
        started = true;
        reset();
        PlatformModel.register();
        DeviceModel.register();
    }

    /** Back to the state of a fresh start: the cameras as in the data file, nothing else. */
    public static synchronized void reset() {
        DEVICES.clear();
        try {
            JSONArray devices = new JSONObject(readData("sim-devices.json")).getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                SimDevice device = new SimDevice(devices.getJSONObject(i));
                DEVICES.put(device.id(), device);
            }
        } catch (Exception e) {
            throw new IllegalStateException("sim-devices.json", e);
        }
        PlatformModel.reset();
        CloudServer.reset();
    }

    /** The reply to a request: MessageType ...Request becomes ...Response. */
    public static String reply(String requestType, int resultCode, JSONObject body) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("MessageType", requestType.endsWith("Request")
                    ? requestType.substring(0, requestType.length() - "Request".length()) + "Response"
                    : requestType + "Response");
            reply.put("ResultCode", resultCode);
            reply.put("Body", body == null ? new JSONObject() : body);
            return reply.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Body of a request message, empty when it has none. */
    public static JSONObject body(String requestJson) {
        try {
            JSONObject body = new JSONObject(requestJson).optJSONObject("Body");
            return body == null ? new JSONObject() : body;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Copies every key of from into to. */
    public static JSONObject merge(JSONObject to, JSONObject from) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
            return to;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String readData(String name) throws Exception {
        InputStream in = Simulation.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
