package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import java.util.List;

/**
 * One voice-assistant skill of ThirdAccess1Activity: its name and the phrases that use it.
 */
public class SkillBean {
    private String skillNmae;
    private List<String> describes;

    public String getSkillNmae() {
        return skillNmae;
    }

    public void setSkillNmae(String skillNmae) {
        this.skillNmae = skillNmae;
    }

    public List<String> getDescribes() {
        return describes;
    }

    public void setDescribes(List<String> describes) {
        this.describes = describes;
    }
}
