package com.zaldefen.ulifeplus.ui.main;

/**
 * Inherits the whole tab host unchanged.
 */
public class MainActivityCM extends MainActivity {
}
