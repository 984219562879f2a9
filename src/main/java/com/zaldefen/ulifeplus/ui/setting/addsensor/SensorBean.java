/*
 * Plain mutable holder with no checks: fields keep their Java defaults (null id and name, 0 for
 * the ints) until set, and AdapterUtil reads only the name and whether the state equals 1.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

/**
 * One IoT sensor row of AddSensorActivity: id, type (1 siren, 2 door, 3 PIR, 4 SOS), on/off
 * state (1/0), scene mode state and name.
 */
public class SensorBean {
    private String sensorId;
    private int sensorType;
    /**
     * Any value other than 1, including the default 0, shows as off in the sensor list.
     */
    private int sensorState;
    private int sceneModeState;
    private String sensorName;

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public int getSensorType() {
        return sensorType;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public int getSensorState() {
        return sensorState;
    }

    public void setSensorState(int sensorState) {
        this.sensorState = sensorState;
    }

    public int getSceneModeState() {
        return sceneModeState;
    }

    public void setSceneModeState(int sceneModeState) {
        this.sceneModeState = sceneModeState;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }
}
