/*
 * Holds the SSID, password and signal value of a Wi-Fi link and copies them to and from a
 * CurrentWifiInfoParamElement body under the CurrentWifiInfo command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Wi-Fi the device is connected to, or is told to join (cap14).
 */
public class CurrentWifiInfoParam extends DevParam<CurrentWifiInfoParamElement> {

    public String str_ssid;
    public String str_password;
    public int un_signal;

    public CurrentWifiInfoParam() {
        super(DevParamCmdType.CurrentWifiInfo);
    }

    @Override
    void fillParamElement(CurrentWifiInfoParamElement paramElement) {
        str_ssid = paramElement.str_ssid;
        str_password = paramElement.str_password;
        un_signal = paramElement.un_signal;
    }

    @Override
    CurrentWifiInfoParamElement getParamElement() {
        CurrentWifiInfoParamElement paramElement = new CurrentWifiInfoParamElement();
        paramElement.str_ssid = str_ssid;
        paramElement.str_password = str_password;
        paramElement.un_signal = un_signal;
        return paramElement;
    }
}
