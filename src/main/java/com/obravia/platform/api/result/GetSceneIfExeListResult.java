package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ExeSensor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getSceneIfExeList: the sensors a scene task works (ExeSensors) and the ones that
 * trigger it (IfSensors), in the fields addSceneTask sends them.
 */
public class GetSceneIfExeListResult extends PlatResult {

    public int sceneTaskId;
    /**
     * Filled while the constructor runs (so no field initializers here); null when no reply came,
     * else empty for a missing list.
     */
    public List<ExeSensor> exeSensorList;
    public List<ExeSensor> ifSensorList;

    public GetSceneIfExeListResult(int responseCode, String json) {
        super(PlatCmd.getSceneIfExeList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONObject body = body(json);
        sceneTaskId = body.optInt("SceneTaskId");
        exeSensorList = sensors(body.optJSONArray("ExeSensors"));
        ifSensorList = sensors(body.optJSONArray("IfSensors"));
    }

    private static List<ExeSensor> sensors(JSONArray array) {
        List<ExeSensor> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            ExeSensor sensor = new ExeSensor();
            sensor.sensorId = o.optString("SensorId");
            sensor.sensorName = o.optString("SensorName");
            sensor.sensorType = o.optInt("SensorType");
            list.add(sensor);
        }
        return list;
    }
}
