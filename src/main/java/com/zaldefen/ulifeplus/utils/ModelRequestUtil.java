package com.zaldefen.ulifeplus.utils;

import android.text.TextUtils;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reading what a device answers about its model.
 */
public class ModelRequestUtil {

    private ModelRequestUtil() {
    }

    /**
     * The capability set of device deviceId from its answer. The answer's CapabilityType is a JSON
     * object whose keys are the names of DevCap's fields, e.g. {"hasPtz":1,"nightVisonType":2}:
     * a number (or true/false) for each capability the device has. Keys DevCap does not know are
     * skipped; what the answer does not name stays false (0).
     *
     * @return the capabilities; all false when the answer has none or is no JSON object
     */
    public static DevCap parsDevCap(String deviceId, GetDevCapabilityResult result) {
        DevCap devCap = new DevCap();
        String capability = result == null ? null : result.getCapabilityType();
        if (TextUtils.isEmpty(capability)) {
            return devCap;
        }
        JSONObject json;
        try {
            json = new JSONObject(capability);
        } catch (JSONException e) {
            return devCap;
        }
        for (Field field : DevCap.class.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName())) {
                continue;
            }
            Object value = json.opt(field.getName());
            int number = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : json.optInt(field.getName(), 0);
            try {
                if (field.getType() == boolean.class) {
                    field.setBoolean(devCap, number != 0);
                } else if (field.getType() == int.class) {
                    field.setInt(devCap, number);
                }
            } catch (IllegalAccessException e) {
                // public instance fields only: cannot happen
                e.printStackTrace();
            }
        }
        return devCap;
    }
}
