/*
 * Carries the AI detection switch and target type as plain ints for the AIDetectSetting command.
 * fillParamElement copies them in from an element and getParamElement copies them out into a new
 * one, so a field added to one method must be added to both.
 */
package com.obravia.platform.api.devparam;

/**
 * AI detection alarm switch and detected target type (cap60).
 */
public class AIDetectSettingParam extends DevParam<AIDetectSettingParamElement> {

    public int un_switch;
    public int un_type;

    public AIDetectSettingParam() {
        super(DevParamCmdType.AIDetectSetting);
    }

    @Override
    void fillParamElement(AIDetectSettingParamElement paramElement) {
        un_switch = paramElement.un_switch;
        un_type = paramElement.un_type;
    }

    @Override
    AIDetectSettingParamElement getParamElement() {
        AIDetectSettingParamElement paramElement = new AIDetectSettingParamElement();
        paramElement.un_switch = un_switch;
        paramElement.un_type = un_type;
        return paramElement;
    }
}
