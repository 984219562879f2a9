package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Inherits the whole package order history screen unchanged.
 */
public class PackageOrderActivityCM extends PackageOrderActivity {
}
