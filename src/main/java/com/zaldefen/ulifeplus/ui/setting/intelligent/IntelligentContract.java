package com.zaldefen.ulifeplus.ui.setting.intelligent;

/**
 * 智能侦测 Contract
 */
public class IntelligentContract {

    interface View {

        /**
         * type: 1 motion, 2 human; enable: detection of that type is on.
         */
        void showIntelligentView(int type, boolean enable);
    }
}
