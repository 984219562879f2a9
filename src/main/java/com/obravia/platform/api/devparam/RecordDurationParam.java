/*
 * Holds the remote recording length in seconds and copies it between this object and a
 * RecordDurationParamElement body under the RecordDuration command type. Zero is passed on like
 * any other value.
 */
package com.obravia.platform.api.devparam;

/**
 * Length of a remote recording in seconds (cap17).
 */
public class RecordDurationParam extends DevParam<RecordDurationParamElement> {

    public int un_duration;

    public RecordDurationParam() {
        super(DevParamCmdType.RecordDuration);
    }

    @Override
    void fillParamElement(RecordDurationParamElement paramElement) {
        un_duration = paramElement.un_duration;
    }

    @Override
    RecordDurationParamElement getParamElement() {
        RecordDurationParamElement paramElement = new RecordDurationParamElement();
        paramElement.un_duration = un_duration;
        return paramElement;
    }
}
