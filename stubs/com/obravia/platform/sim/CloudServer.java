package com.obravia.platform.sim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud storage and billing server that GosCloud calls: a small HTTP server on
 * the host and port of the setting R.string.cloud_base_url. POST api/cloud/&lt;command&gt; with a
 * JSON body; the answer is {"code":"0","data":...} or another code with a "msg". The token must be
 * a platform session's (PlatformModel). It offers the plans of sim-cloud.json and answers unpaid:
 * no device has a service, no free trial is granted, an order is created but never paid, and every
 * payment check fails. Only test code marks a device paid (markPaid); the account that owns the
 * device then holds the service and may move it to another of its devices (transferCloudService).
 * For an unpaid order it hands out a WeChat pay request and a Braintree (PayPal) client token, but
 * no payment service stands behind either. Test code may also give a device cloud clips (addClip):
 * the file lists answer them by their span, getCloudOssInfo hands out store credentials whose
 * endpoint is this server, GET /sim-cloud/&lt;key&gt; serves a clip's file and clearMultipleCloud
 * deletes the clips of the keys it is given.
 */
public final class CloudServer {

    private static final String OK = "0";
    private static final String SESSION_INVALID = "401";
    private static final String NO_SERVICE = "1204";
    private static final String UNKNOWN_ORDER = "1301";
    private static final String NOT_PAID = "1302";
    private static final String NO_FREE_PLAN = "1303";

    /** orders by number: {orderNo, user, planId, status} */
    private static final Map<String, JSONObject> ORDERS = new HashMap<>();
    /** services by device id (set by test code alone) */
    private static final Map<String, JSONObject> SERVICES = new HashMap<>();
    /** the bucket of the recordings, served as the path /BUCKET/&lt;key&gt; */
    private static final String BUCKET = "sim-cloud";
    /** the cloud recordings (set by test code alone): {deviceId, startTime, endTime, alarmType, bucket, key} */
    private static final java.util.List<JSONObject> CLIPS = new java.util.ArrayList<>();
    /** the recordings' files by key */
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(System.currentTimeMillis());
    private static boolean tried;
    /** the base URL it serves on */
    private static String base;

    private CloudServer() {
    }

    /** Serves on the host and port of baseUrl; a taken port is logged and the program goes on. */
    static synchronized void start(String baseUrl) {
        if (tried) {
            return;
        }
        tried = true;
        base = baseUrl;
        HttpServer server = listen(baseUrl, "api/cloud/", CloudServer::serve);
        if (server != null) {
            server.createContext("/" + BUCKET + "/", CloudServer::serveFile);
        }
    }

    /**
     * An HTTP server on the host and port of baseUrl that serves handler under path (below the
     * URL's own path); null, and logged, when the port is taken, and the program goes on.
     */
    static HttpServer listen(String baseUrl, String path, HttpHandler handler) {
        try {
            URI uri = URI.create(baseUrl);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext(uri.getPath() + path, handler);
            server.start();
            return server;
        } catch (Exception e) {
            System.err.println("not serving on " + baseUrl + ": " + e);
            return null;
        }
    }

    static synchronized void reset() {
        ORDERS.clear();
        SERVICES.clear();
        CLIPS.clear();
        FILES.clear();
    }

    /**
     * For tests only: the device has the plan's service from now on, and its unpaid orders of that
     * plan count as paid.
     */
    public static synchronized void markPaid(String deviceId, String planId) {
        try {
            markOrdersPaid(deviceId, planId);
            JSONObject plan = plan(planId);
            long now = System.currentTimeMillis() / 1000;
            SERVICES.put(deviceId, new JSONObject().put("deviceId", deviceId).put("status", "1").put("user", owner(deviceId))
                    .put("planId", planId).put("dateLife", plan.optInt("dataLife"))
                    .put("serviceStartTime", now).put("timeStamp", now).put("startTime", String.valueOf(now))
                    .put("preinvalidTime", String.valueOf(now + 86400L * plan.optInt("serviceLife")))
                    .put("dataExpiredTime", String.valueOf(now + 86400L * (plan.optInt("serviceLife") + plan.optInt("dataLife")))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests only: the device recorded a clip to the cloud from start to end (epoch seconds).
     * Its file is one frame a second in the format of the player stand-in (GosMediaPlayer), time
     * stamped from 0 (seconds into the file).
     */
    public static synchronized void addClip(String deviceId, long start, long end, int alarmType) {
        try {
            String key = deviceId + "/" + start + ".h264";
            CLIPS.add(new JSONObject().put("deviceId", deviceId).put("startTime", start).put("endTime", end)
                    .put("alarmType", alarmType).put("bucket", BUCKET).put("key", key));
            FILES.put(key, frames((int) (end - start), 1, 64, 36, new byte[] {(byte) 80, (byte) 90, (byte) 240}));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a stored clip file, null when there is none by that key. */
    public static synchronized byte[] clipBytes(String key) {
        return FILES.get(key);
    }

    /**
     * A file of seconds seconds of pictures, rate a second, in the player stand-in's frame format:
     * per frame number, type (1 key, 2 other), codec, rate, second, width, height, reserved, data
     * size, then the colour (Y, U, V).
     */
    static byte[] frames(int seconds, int rate, int width, int height, byte[] colour) {
        java.nio.ByteBuffer file = java.nio.ByteBuffer.allocate(seconds * rate * (32 + colour.length)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int number = 0; number < seconds * rate; number++) {
            file.putInt(number).putInt(number % rate == 0 ? 1 : 2).putInt(1).putInt(rate).putInt(number / rate)
                    .putShort((short) width).putShort((short) height).putInt(0).putInt(colour.length).put(colour);
        }
        return file.array();
    }

    /** Temporary credentials for the store, whose endpoint is this server (the bucket is a path). */
    private static JSONObject ossInfo() throws Exception {
        URI uri = URI.create(base);
        return new JSONObject().put("key", "SIMKEY").put("secret", "SIMSECRET").put("token", "SIMTOKEN")
                .put("endPoint", uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()).put("durationSeconds", 3600);
    }

    /** The device's clips that overlap the span, oldest first. */
    private static JSONArray clips(String deviceId, long start, long end) {
        JSONArray list = new JSONArray();
        for (JSONObject clip : CLIPS) {
            if (clip.optString("deviceId").equals(deviceId) && clip.optLong("endTime") > start && clip.optLong("startTime") < end) {
                list.put(clip);
            }
        }
        return list;
    }

    /** Deletes the device's clips of these keys and their files. */
    private static void clear(String deviceId, JSONArray keys) {
        for (int i = 0; keys != null && i < keys.length(); i++) {
            String key = keys.optString(i);
            if (CLIPS.removeIf(clip -> clip.optString("deviceId").equals(deviceId) && clip.optString("key").equals(key))) {
                FILES.remove(key);
            }
        }
    }

    /** One page (pageNum from 1, pageSize) of the list, in the order sortType ("asc", "desc") asks. */
    private static JSONArray page(JSONArray list, JSONObject in) {
        JSONArray page = new JSONArray();
        int size = in.optInt("pageSize", 1);
        boolean desc = "desc".equals(in.optString("sortType"));
        for (int i = (in.optInt("pageNum", 1) - 1) * size; i >= 0 && i < list.length() && page.length() < size; i++) {
            page.put(list.opt(desc ? list.length() - 1 - i : i));
        }
        return page;
    }

    /** GET /<bucket>/<key>: the clip file's bytes, 404 for another key. */
    private static void serveFile(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        send(exchange, clipBytes(path.substring(path.indexOf('/', 1) + 1)));
    }

    /** Answers a GET with the bytes, 404 when there are none. */
    static void send(HttpExchange exchange, byte[] bytes) throws java.io.IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }

    private static void serve(HttpExchange exchange) {
        try {
            String command = exchange.getRequestURI().getPath();
            command = command.substring(command.lastIndexOf('/') + 1);
            JSONObject in = new JSONObject(read(exchange.getRequestBody()));
            JSONObject out = answer(command, in);
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(400, -1);
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized JSONObject answer(String command, JSONObject in) throws Exception {
        String user = PlatformModel.account(in.optString("token"));
        String named = in.optString("username");
        if (user == null || (!named.isEmpty() && !named.equals(user))) {
            return fail(SESSION_INVALID, "session expired");
        }
        String device = in.optString("deviceId");
        switch (command) {
            case "getCloudSetMenuInfo":
            case "getCloudCurrentService":
            case "getCloudAwsInfo":
                return SERVICES.containsKey(device) ? ok(SERVICES.get(device)) : fail(NO_SERVICE, "no service");
            case "getCloudstoreService":
                return ok(services(new JSONArray().put(device)));
            case "getAllDevicesSetMenuInfo":
                return ok(accountServices(user, in.optJSONArray("deviceIds")));
            case "getPlan":
                return ok(new JSONObject(Simulation.readData("sim-cloud.json")).getJSONArray("plans"));
            case "freePlan":
                return ok(null); // no trial is granted
            case "freeOrderCreate":
                return fail(NO_FREE_PLAN, "not granted");
            case "createOrder":
                if (plan(in.optString("productCode")) == null) {
                    return fail(UNKNOWN_ORDER, "unknown plan");
                }
                String orderNo = "SIM" + NEXT_ORDER.incrementAndGet();
                ORDERS.put(orderNo, new JSONObject().put("orderNo", orderNo).put("user", user).put("deviceId", device)
                        .put("planId", in.optString("productCode")).put("status", "0"));
                return ok(new JSONObject().put("orderNo", orderNo));
            case "queryOrder":
                JSONObject order = ORDERS.get(in.optString("orderNo"));
                return order == null || !order.optString("user").equals(user) ? fail(UNKNOWN_ORDER, "unknown order")
                        : ok(new JSONObject().put("status", order.optString("status")));
            case "getAliOrderInfo":
            case "getStoreAliOrderInfo":
                return ORDERS.containsKey(in.optString("orderNo"))
                        ? ok(new JSONObject().put("orderInfo", "out_trade_no=" + in.optString("orderNo")))
                        : fail(UNKNOWN_ORDER, "unknown order");
            case "paymentFree":
            case "verifyAliOrder":
            case "verifyStoreAliOrder":
            case "createStoreWeixinOrder":
            case "paypalServerPay":
                return fail(NOT_PAID, "not paid");
            case "clearMultipleCloud":
                clear(device, in.optJSONArray("keys"));
                return ok(null);
            case "transferCloudService":
                return transfer(user, in.optString("srcDeviceId"), in.optString("destDeviceId"));
            case "createWeixinOrder":
                return weixinOrder(user, in.optString("orderNo"));
            case "getPaypalToken":
                return paypalToken(user, in.optString("orderNo"));
            case "getCloudOssInfo":
                return SERVICES.containsKey(device) ? ok(ossInfo()) : fail(NO_SERVICE, "no service");
            case "getPlayFileListByPage":
                return ok(page(clips(device, in.optLong("startTime"), in.optLong("endTime")), in));
            case "getPlayFileList":
            case "getAllCloudAlarmVideoList":
            case "getCloudAlarmVideoListByTime":
                return ok(clips(device, in.optLong("startTime"), in.optLong("endTime")));
            default: // the other file and alarm-video lists: nothing is stored
                return ok(new JSONArray());
        }
    }

    private static JSONArray services(JSONArray deviceIds) {
        JSONArray list = new JSONArray();
        for (int i = 0; deviceIds != null && i < deviceIds.length(); i++) {
            JSONObject service = SERVICES.get(deviceIds.optString(i));
            if (service != null) {
                list.put(service);
            }
        }
        return list;
    }

    /** The asked devices' services and the account's services on devices it no longer has. */
    private static JSONArray accountServices(String user, JSONArray deviceIds) {
        JSONArray list = services(deviceIds);
        java.util.Set<String> asked = new java.util.HashSet<>();
        for (int i = 0; deviceIds != null && i < deviceIds.length(); i++) {
            asked.add(deviceIds.optString(i));
        }
        for (JSONObject service : SERVICES.values()) {
            if (user.equals(service.optString("user")) && !asked.contains(service.optString("deviceId"))) {
                list.put(service);
            }
        }
        return list;
    }

    /** Moves the account's service from a device to another device the account owns that has none. */
    private static JSONObject transfer(String user, String src, String dest) throws Exception {
        JSONObject service = SERVICES.get(src);
        if (service == null || !user.equals(service.optString("user"))) {
            return fail(NO_SERVICE, "no service");
        }
        if (!user.equals(owner(dest)) || SERVICES.containsKey(dest)) {
            return fail(NO_FREE_PLAN, "not granted");
        }
        SERVICES.remove(src);
        SERVICES.put(dest, service.put("deviceId", dest));
        return ok(null);
    }

    /** The account's unpaid order, null when there is none by that number. */
    private static JSONObject unpaidOrder(String user, String orderNo) {
        JSONObject order = ORDERS.get(orderNo);
        return order == null || !order.optString("user").equals(user) || !"0".equals(order.optString("status"))
                ? null : order;
    }

    /**
     * The parameters of a WeChat pay request for the order (a prepay id the WeChat client is
     * asked to pay); no WeChat service is behind it, so the order is never paid that way.
     */
    private static JSONObject weixinOrder(String user, String orderNo) throws Exception {
        if (unpaidOrder(user, orderNo) == null) {
            return fail(UNKNOWN_ORDER, "unknown order");
        }
        return ok(new JSONObject().put("appid", "wxsim0000000000000").put("partnerid", "1900000000")
                .put("prepayid", "wx" + orderNo).put("package", "Sign=WXPay")
                .put("noncestr", Long.toHexString(NEXT_ORDER.incrementAndGet()))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("out_trade_no", orderNo).put("sign", "SIM"));
    }

    /**
     * A Braintree client token for the order. Its configuration URL is on this server, which
     * serves no Braintree configuration, so the client can't reach a payment service.
     */
    private static JSONObject paypalToken(String user, String orderNo) throws Exception {
        if (unpaidOrder(user, orderNo) == null) {
            return fail(UNKNOWN_ORDER, "unknown order");
        }
        String clientToken = new JSONObject().put("version", 2).put("configUrl", base + "braintree/configuration")
                .put("authorizationFingerprint", "sim-" + orderNo).toString();
        return ok(new JSONObject().put("token",
                java.util.Base64.getEncoder().encodeToString(clientToken.getBytes(StandardCharsets.UTF_8))));
    }

    private static void markOrdersPaid(String deviceId, String planId) throws Exception {
        for (JSONObject order : ORDERS.values()) {
            if (deviceId.equals(order.optString("deviceId")) && planId.equals(order.optString("planId"))) {
                order.put("status", "1");
            }
        }
    }

    /** The account the device is bound to, null while unbound. */
    private static String owner(String deviceId) {
        Simulation.SimDevice device = Simulation.DEVICES.get(deviceId);
        return device == null ? null : device.owner;
    }

    private static JSONObject plan(String planId) throws Exception {
        JSONArray plans = new JSONObject(Simulation.readData("sim-cloud.json")).getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).optString("planId").equals(planId)) {
                return plans.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", OK).put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
