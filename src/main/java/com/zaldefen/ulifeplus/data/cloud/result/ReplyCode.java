package com.zaldefen.ulifeplus.data.cloud.result;

import org.json.JSONObject;

/**
 * The responseCode of a cloud answer (see GosCloud): 0 when the server answered HTTP 200 with
 * "code" "0"; the server's code when it gave another number (e.g. 1200 service expired, 1204 no
 * service bought, 401 session expired); otherwise the HTTP status as it was.
 */
final class ReplyCode {

    private ReplyCode() {
    }

    static int of(int httpCode, JSONObject reply) {
        String code = reply.optString("code");
        if ("0".equals(code)) {
            return 0;
        }
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return httpCode;
        }
    }
}
