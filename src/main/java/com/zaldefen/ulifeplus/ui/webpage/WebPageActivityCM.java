package com.zaldefen.ulifeplus.ui.webpage;

/**
 * Inherits the whole web page screen unchanged; its starters open this class.
 */
public class WebPageActivityCM extends WebPageActivity {
}
