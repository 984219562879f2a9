package com.zaldefen.ulifeplus.ui.cloud.bell;

/**
 * Inherits the whole doorbell clip player unchanged.
 */
public class BellPlayActivityCM extends BellPlayActivity {
}
