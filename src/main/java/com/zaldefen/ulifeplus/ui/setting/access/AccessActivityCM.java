package com.zaldefen.ulifeplus.ui.setting.access;

/**
 * Inherits the voice assistant access screen unchanged.
 */
public class AccessActivityCM extends AccessActivity {
}
