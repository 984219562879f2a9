package com.zaldefen.ulifeplus.ui.main;

/**
 * Inherits the whole profile tab unchanged.
 */
public class MineFragmentCM extends MineFragment {
}
