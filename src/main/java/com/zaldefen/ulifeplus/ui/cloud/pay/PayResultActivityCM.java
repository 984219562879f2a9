package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Inherits the whole payment result screen unchanged.
 */
public class PayResultActivityCM extends PayResultActivity {
}
