package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Body of PtzPositionPresetParam under "DeviceParam". Field names are the JSON keys.
 */
public class PtzPositionPresetParamElement extends ParamElement {
    public List<Integer> un_list;
}
