/*
 * Holds the object tracking switch in one int that is copied unchanged between this object and an
 * ObjTrackSettingParamElement body, using the ObjTrackSetting command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Object tracking switch (cap51).
 */
public class ObjTrackSettingParam extends DevParam<ObjTrackSettingParamElement> {

    public int un_switch;

    public ObjTrackSettingParam() {
        super(DevParamCmdType.ObjTrackSetting);
    }

    @Override
    void fillParamElement(ObjTrackSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
    }

    @Override
    ObjTrackSettingParamElement getParamElement() {
        ObjTrackSettingParamElement paramElement = new ObjTrackSettingParamElement();
        paramElement.un_switch = un_switch;
        return paramElement;
    }
}
