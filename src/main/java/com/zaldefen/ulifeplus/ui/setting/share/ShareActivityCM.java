package com.zaldefen.ulifeplus.ui.setting.share;

/**
 * Inherits the share screen unchanged.
 */
public class ShareActivityCM extends ShareActivity {
}
