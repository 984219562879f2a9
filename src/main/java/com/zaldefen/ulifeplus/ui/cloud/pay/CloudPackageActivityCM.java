package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Inherits the whole cloud package picker unchanged.
 */
public class CloudPackageActivityCM extends CloudPackageActivity {
}
