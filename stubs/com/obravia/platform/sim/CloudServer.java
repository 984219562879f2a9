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
 * payment check fails. Only test code marks a device paid (markPaid).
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

    private CloudServer() {
    }

    /** Serves on the host and port of baseUrl; a taken port is logged and the program goes on. */
    static synchronized void start(String baseUrl) {
        if (tried) {
            return;
        }
        tried = true;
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

    /** For tests only: the device has the plan's service from now on. */
    public static synchronized void markPaid(String deviceId, String planId) {
        try {
            JSONObject plan = plan(planId);
            long now = System.currentTimeMillis() / 1000;
            SERVICES.put(deviceId, new JSONObject().put("deviceId", deviceId).put("status", "1")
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
                return ok(services(in.optJSONArray("deviceIds")));
            case "getPlan":
                return ok(new JSONObject(Simulation.readData("sim-cloud.json")).getJSONArray("plans"));
            case "freePlan":
                return ok(null); // no trial is granted
            case "freeOrderCreate":
            case "transferCloudService":
                return fail(NO_FREE_PLAN, "not granted");
            case "createOrder":
                if (plan(in.optString("productCode")) == null) {
                    return fail(UNKNOWN_ORDER, "unknown plan");
                }
                String orderNo = "SIM" + NEXT_ORDER.incrementAndGet();
                ORDERS.put(orderNo, new JSONObject().put("orderNo", orderNo).put("user", user)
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
            case "createWeixinOrder":
            case "createStoreWeixinOrder":
            case "getPaypalToken":
            case "paypalServerPay":
                return fail(NOT_PAID, "not paid");
            case "clearMultipleCloud":
                return ok(null);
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
