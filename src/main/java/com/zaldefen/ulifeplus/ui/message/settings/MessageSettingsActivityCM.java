package com.zaldefen.ulifeplus.ui.message.settings;

/**
 * Inherits the whole push message settings screen unchanged.
 */
public class MessageSettingsActivityCM extends MessageSettingsActivity {
}
