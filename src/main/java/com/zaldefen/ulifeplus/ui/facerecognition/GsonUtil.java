package com.zaldefen.ulifeplus.ui.facerecognition;

import android.text.TextUtils;

import com.obravia.platform.api.domain.FaceInfo;
import com.zaldefen.ulifeplus.entity.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Builds face records from face alarm messages (alarm type 1002), whose url holds the face as
 * JSON: FaceId, Name, Sex, Age, Relation (URL-encoded twice, as FaceRecordActivity writes it),
 * PictureUrl, Location (registered picture), Count, IsBack.
 */
public class GsonUtil {

    private GsonUtil() {
    }

    /** aiFace stays null when the message carries no face JSON. */
    public static AIRecord createAiRecord(PushMessage pushMessage) {
        AIRecord record = new AIRecord();
        record.deviceid = pushMessage.uid;
        record.time = pushMessage.tsDisplay;
        record.stamp = pushMessage.tsDisplay;
        record.type = pushMessage.alarmType;
        if (TextUtils.isEmpty(pushMessage.url)) {
            return record;
        }
        try {
            record.aiFace = createAiFace(new JSONObject(pushMessage.url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }

    /** A record of a face the platform listed (getEveryBody): its latest sighting. */
    public static AIRecord createAiRecord(String deviceId, FaceInfo face) {
        AIRecord record = new AIRecord();
        record.deviceid = deviceId;
        record.time = face.time * 1000;
        record.stamp = face.time;
        AIFace aiFace = new AIFace();
        aiFace.faceId = face.faceId;
        aiFace.name = face.name;
        aiFace.sex = face.sex;
        aiFace.age = face.age;
        aiFace.relation = face.relation;
        aiFace.url = face.pictureUrl;
        aiFace.modeUrl = face.location;
        aiFace.frequency = face.count;
        aiFace.isBack = face.isBack;
        record.aiFace = aiFace;
        return record;
    }

    static AIFace createAiFace(JSONObject object) {
        AIFace aiFace = new AIFace();
        aiFace.faceId = object.optInt("FaceId");
        aiFace.name = object.optString("Name", "");
        aiFace.sex = object.optInt("Sex");
        aiFace.age = object.optInt("Age");
        aiFace.relation = decodeTwice(object.optString("Relation", ""));
        aiFace.url = object.optString("PictureUrl", "");
        aiFace.modeUrl = object.optString("Location", "");
        aiFace.frequency = object.optInt("Count");
        aiFace.isBack = object.optInt("IsBack");
        return aiFace;
    }

    private static String decodeTwice(String text) {
        try {
            return URLDecoder.decode(URLDecoder.decode(text, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
