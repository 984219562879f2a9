package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

/**
 * Inherits the whole cloud service detail screen unchanged.
 */
public class CloudDetailActivityCM extends CloudDetailActivity {
}
