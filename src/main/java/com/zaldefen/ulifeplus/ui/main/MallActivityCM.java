package com.zaldefen.ulifeplus.ui.main;

/**
 * Inherits the whole store page unchanged.
 */
public class MallActivityCM extends MallActivity {
}
