/*
 * Keeps the camera on/off switch in one int and copies it to and from a DeviceSwitchParamElement
 * body for the DeviceSwitch command type. The field stays 0 until it is filled or set.
 */
package com.obravia.platform.api.devparam;

/**
 * Camera on/off switch (cap24).
 */
public class DeviceSwitchParam extends DevParam<DeviceSwitchParamElement> {

    public int un_switch;

    public DeviceSwitchParam() {
        super(DevParamCmdType.DeviceSwitch);
    }

    @Override
    void fillParamElement(DeviceSwitchParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    DeviceSwitchParamElement getParamElement() {
        DeviceSwitchParamElement paramElement = new DeviceSwitchParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
