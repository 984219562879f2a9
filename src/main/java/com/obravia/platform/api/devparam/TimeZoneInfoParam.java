/*
 * Carries the device time zone as one int and maps it to and from TimeZoneInfoParamElement:
 * fillParamElement reads an element into the field, and getParamElement builds a new element from
 * it.
 */
package com.obravia.platform.api.devparam;

/**
 * Device time zone (cap12).
 */
public class TimeZoneInfoParam extends DevParam<TimeZoneInfoParamElement> {

    public int un_timezone;

    public TimeZoneInfoParam() {
        super(DevParamCmdType.TimeZoneInfo);
    }

    @Override
    void fillParamElement(TimeZoneInfoParamElement paramElement) {
        un_timezone = paramElement.un_timezone;
    }

    @Override
    TimeZoneInfoParamElement getParamElement() {
        TimeZoneInfoParamElement paramElement = new TimeZoneInfoParamElement();
        paramElement.un_timezone = un_timezone;
        return paramElement;
    }
}
