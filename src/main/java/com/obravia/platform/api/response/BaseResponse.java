package com.obravia.platform.api.response;

import org.json.JSONObject;

/**
 * One reply message of the platform or of a device, in the one JSON shape that every message
 * has: {"MessageType":"...Response","ResultCode":0,"Body":{...}}.
 */
public class BaseResponse {

    public String messageType;
    public int resultCode;
    /** the Body object as text, "{}" when the message has none */
    public String body;
    /** the whole message as received */
    public String json;

    /** Returns null for text that is not a JSON object. */
    public static BaseResponse parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            BaseResponse response = new BaseResponse();
            response.messageType = object.optString("MessageType");
            response.resultCode = object.optInt("ResultCode");
            JSONObject body = object.optJSONObject("Body");
            response.body = body == null ? "{}" : body.toString();
            response.json = json;
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
