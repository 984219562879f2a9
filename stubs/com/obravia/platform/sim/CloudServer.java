package com.obravia.platform.sim;

import com.sun.net.httpserver.HttpExchange;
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
 * no payment service stands behind either.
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
        try {
            URI uri = URI.create(baseUrl);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext(uri.getPath() + "api/cloud/", CloudServer::serve);
            server.start();
        } catch (Exception e) {
            System.err.println("CloudServer: not started on " + baseUrl + ": " + e);
        }
    }

    static synchronized void reset() {
        ORDERS.clear();
        SERVICES.clear();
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
            case "getCloudOssInfo":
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
                return ok(null);
            case "transferCloudService":
                return transfer(user, in.optString("srcDeviceId"), in.optString("destDeviceId"));
            case "createWeixinOrder":
                return weixinOrder(user, in.optString("orderNo"));
            case "getPaypalToken":
                return paypalToken(user, in.optString("orderNo"));
            default: // the file and alarm-video lists: nothing is stored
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
