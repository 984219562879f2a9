package com.zaldefen.ulifeplus.ui.cloud.bell;

/**
 * Inherits the whole doorbell recordings screen and its launchers unchanged.
 */
public class BellMessageActivityCM extends BellMessageActivity {
}
