package com.zaldefen.ulifeplus.ui.setting.callmode;

/**
 * Inherits the talk mode screen unchanged.
 */
public class CallModeActivityCM extends CallModeActivity {
}
