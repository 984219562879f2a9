package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Inherits the whole cloud package purchase screen unchanged.
 */
public class EnableCloudActivityCM extends EnableCloudActivity {
}
