package com.zaldefen.ulifeplus.ui.notification;

/**
 * Inherits the whole push message detail screen unchanged.
 */
public class NotificationDetailActivityCM extends NotificationDetailActivity {
}
