/*
 * Carries one alarm type code to be marked read, copied unchanged to and from a
 * RemoveAlarmParamElement body for the RemoveAlarm command type.
 */
package com.obravia.platform.api.devparam;

/**
 * Marks alarms of one type (an AlarmType code) as read (cap47).
 */
public class RemoveAlarmParam extends DevParam<RemoveAlarmParamElement> {

    public int un_alarm_type;

    public RemoveAlarmParam() {
        super(DevParamCmdType.RemoveAlarm);
    }

    @Override
    void fillParamElement(RemoveAlarmParamElement paramElement) {
        un_alarm_type = paramElement.un_alarm_type;
    }

    @Override
    RemoveAlarmParamElement getParamElement() {
        RemoveAlarmParamElement paramElement = new RemoveAlarmParamElement();
        paramElement.un_alarm_type = un_alarm_type;
        return paramElement;
    }
}
