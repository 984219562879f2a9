package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Inherits the whole checkout screen unchanged.
 */
public class PayActivityCM extends PayActivity {
}
