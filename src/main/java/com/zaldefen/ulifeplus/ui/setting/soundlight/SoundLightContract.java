package com.zaldefen.ulifeplus.ui.setting.soundlight;

import com.zaldefen.ulifeplus.views.ItemView;

/**
 * 声光报警 Contract
 */
public class SoundLightContract {

    interface View {

        void onCheckedChanged(ItemView view, boolean isChecked);

        /**
         * light: 0 off, 1 light, 2 twinkle; time in seconds.
         */
        void soundLight(boolean openSound, boolean openLight, int light, int time);
    }
}
