package com.zaldefen.ulifeplus.ui.main;

/**
 * Inherits the whole device list tab unchanged.
 */
public class DevListFragmentCM extends DevListFragment {
}
