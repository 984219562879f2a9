package com.obravia.platform.api.result;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reply to getRelationList: the relations ("family", "friend", ...) the faces of one device are
 * tagged with. The platform keeps them URL-encoded, as PlatModule sends them; they are decoded
 * here.
 */
public class GetRelationListResult extends PlatResult {

    /** null when the reply carried no list */
    public String[] relations;

    public GetRelationListResult(int responseCode, String json) {
        super(PlatCmd.getRelationList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray array = body(json).optJSONArray("Relations");
        if (array == null) {
            return;
        }
        relations = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            relations[i] = decode(array.optString(i));
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
