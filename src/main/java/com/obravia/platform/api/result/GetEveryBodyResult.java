package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.FaceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getEveryBody: one page of a device's faces (Faces) and how many there are in all
 * (Total). Name and relation are decoded as in GetRelationListResult.
 */
public class GetEveryBodyResult extends PlatResult {

    public int total;
    /** null when the reply carried no list */
    public List<FaceInfo> faces;

    public GetEveryBodyResult(int responseCode, String json) {
        super(PlatCmd.getEveryBody, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        total = body.optInt("Total");
        JSONArray array = body.optJSONArray("Faces");
        if (array == null) {
            return;
        }
        faces = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            FaceInfo face = new FaceInfo();
            face.faceId = o.optInt("FaceId");
            face.name = GetRelationListResult.decode(o.optString("Name"));
            face.sex = o.optInt("Sex");
            face.age = o.optInt("Age");
            face.relation = GetRelationListResult.decode(o.optString("Relation"));
            face.location = o.optString("Location");
            face.pictureUrl = o.optString("PictureUrl");
            face.count = o.optInt("Count");
            face.isBack = o.optInt("IsBack");
            face.time = o.optLong("Time");
            faces.add(face);
        }
    }
}
