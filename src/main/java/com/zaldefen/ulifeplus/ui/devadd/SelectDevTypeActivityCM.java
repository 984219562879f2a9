/*
 * Subclass with no members that takes all its behavior from SelectDevTypeActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd;

public class SelectDevTypeActivityCM extends SelectDevTypeActivity {
}
