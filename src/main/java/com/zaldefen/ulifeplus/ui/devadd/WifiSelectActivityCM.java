/*
 * Adds nothing to WifiSelectActivity; it is the same screen under a separate class.
 */
package com.zaldefen.ulifeplus.ui.devadd;

public class WifiSelectActivityCM extends  WifiSelectActivity{

}
