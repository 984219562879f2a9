package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;

/**
 * Inherits the rename screen. startForResult is the name the add flow calls for picking a name;
 * it is the base's startActivityForDevName (request code 100).
 */
public class ModifyDevNameActivityCM extends ModifyDevNameActivity {

    public static void startForResult(Activity activity, String selectDevName) {
        startActivityForDevName(activity, selectDevName);
    }
}
