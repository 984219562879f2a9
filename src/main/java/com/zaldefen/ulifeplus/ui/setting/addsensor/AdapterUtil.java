package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.widget.SimpleAdapter;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the list adapter of one sensor group of AddSensorActivity: each row shows the sensor's
 * name and its on/off switch (checked for state 1).
 */
public class AdapterUtil {
    private static final String KEY_NAME = "name";
    private static final String KEY_STATE = "state";

    public static SimpleAdapter getAdapter(AddSensorActivity activity, List<SensorBean> list) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (SensorBean bean : list) {
            Map<String, Object> row = new HashMap<>();
            row.put(KEY_NAME, bean.getSensorName());
            row.put(KEY_STATE, bean.getSensorState() == 1);
            data.add(row);
        }
        return new SimpleAdapter(activity, data, R.layout.item_sensor_goscomm,
                new String[]{KEY_NAME, KEY_STATE}, new int[]{R.id.tv_sensor_name, R.id.sb_switch});
    }
}
