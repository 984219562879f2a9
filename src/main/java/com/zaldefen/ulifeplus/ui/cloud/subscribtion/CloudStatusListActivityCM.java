package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

/**
 * Inherits the whole cloud status list screen unchanged.
 */
public class CloudStatusListActivityCM extends CloudStatusListActivity {
}
