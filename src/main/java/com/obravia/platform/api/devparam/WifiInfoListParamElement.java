package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Body of WifiInfoListParam under "DeviceParam". Field names are the JSON keys.
 */
public class WifiInfoListParamElement extends ParamElement {
    public List<WifiInfoListParam.WifiBean> wifi_list;
}
