/*
 * Represents the cap67 night plan commands as a DevParam whose payload is a list of CombPlanBean
 * plans, each holding timing fields and a list of light and audio actions. The list constructor
 * stores the plans three ways: as combPlanBeanList, inside mapParam under CMDType and DeviceParam,
 * and as paramArray, which getElement sends for the four cap67 types.
 */
package com.obravia.platform.api.devparam;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class NightCombPlanParam extends DevParam<NightCombPlanParam.NightCombPlanParamElement> {

    public List<CombPlanBean> combPlanBeanList;

    public NightCombPlanParam(String CMDType, List<CombPlanBean> planList) {
        super(CMDType);
        this.combPlanBeanList = planList;
        mapParam = new HashMap<>();
        mapParam.put("CMDType", CMDType);
        mapParam.put("DeviceParam", planList);
        setParamArray(planList);
    }

    /**
     * Leaves the plan list, mapParam and paramArray null, so getElement for a cap67 type yields a
     * null DeviceParam.
     */
    public NightCombPlanParam(String CMDType) {
        super(CMDType);
    }


    public class NightCombPlanParamElement extends ParamElement {
        String jsonData;
    }

    /**
     * Empty, so an incoming element is ignored; DevParamResult has no case that creates this
     * class.
     */
    @Override
    void fillParamElement(NightCombPlanParamElement paramElement) {

    }

    /**
     * Serializes the list into a JSON string; getElement calls this only for a CMDType outside the
     * four cap67 values.
     */
    @Override
    NightCombPlanParamElement getParamElement() {
        NightCombPlanParamElement paramElement = new NightCombPlanParamElement();
        paramElement.jsonData = new Gson().toJson(combPlanBeanList);
        return paramElement;
    }

    public static class CombPlanBean {
        public int un_id;
        public int un_starttime;
        public int un_endtime;
        public int un_oncetime;
        public int un_repeat;
        public int un_switch;
        public List<PlanDetailBean> action;

    }

    public static class PlanDetailBean {


        public LightBean light;
        public AudioBean audio;
    }

    public static class AudioBean {
        public int un_effect;
        public int un_volume;
        public int un_repeat;
        public List<PalylistBean> palylist;

    }

    public static class PalylistBean {
        public int un_class;
        public int un_cycle;
        public List<Integer> un_list;
    }

    public static class LightBean {
        public int un_effect;
        public int un_brightness;
        public int un_color;
        public int un_mode;
        public int un_random;
    }


}
