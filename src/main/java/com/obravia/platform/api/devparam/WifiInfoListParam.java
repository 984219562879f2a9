/*
 * Carries the list of Wi-Fi networks a device reports and maps it to and from
 * WifiInfoListParamElement by passing the list reference in both directions.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Wi-Fi networks the device sees (cap14-1).
 */
public class WifiInfoListParam extends DevParam<WifiInfoListParamElement> {

    public List<WifiBean> wifi_list;

    public WifiInfoListParam() {
        super(DevParamCmdType.WifiInfoList);
    }

    @Override
    void fillParamElement(WifiInfoListParamElement paramElement) {
        // Shares the element's list instead of copying it, so later changes to either list show in
        // both.
        wifi_list = paramElement.wifi_list;
    }

    @Override
    WifiInfoListParamElement getParamElement() {
        WifiInfoListParamElement paramElement = new WifiInfoListParamElement();
        paramElement.wifi_list = wifi_list;
        return paramElement;
    }

    /**
     * Field names double as JSON keys.
     */
    public static class WifiBean {
        public String str_ssid;
        public int un_signal;
        public int un_encrypt;
    }
}
