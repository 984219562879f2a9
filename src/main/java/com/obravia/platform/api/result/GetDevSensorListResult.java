/*
 * Reads the Sensors array of the reply body into DevSensor objects in the array's order, skipping
 * entries that are not objects.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSensor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getDevSensorList: the sensors paired with one device.
 */
public class GetDevSensorListResult extends PlatResult {

    /** null when the reply carried no list */
    public List<DevSensor> devSensorList;

    public GetDevSensorListResult(int responseCode, String json) {
        super(PlatCmd.getDevSensorList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        JSONArray array = body(json).optJSONArray("Sensors");
        // Without a Sensors array the list stays null, while an empty array gives an empty list,
        // so callers can tell the two cases apart.
        if (array == null) {
            return;
        }
        devSensorList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DevSensor sensor = new DevSensor();
            sensor.sensorId = o.optString("SensorId");
            sensor.sensorName = o.optString("SensorName");
            sensor.sensorType = o.optInt("SensorType");
            // The reply's SensorStatus goes into enableSensor; missing numbers read as 0 and
            // missing strings as empty.
            sensor.enableSensor = o.optInt("SensorStatus");
            devSensorList.add(sensor);
        }
    }
}
