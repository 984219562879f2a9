package com.zaldefen.ulifeplus.ui.splash;

/**
 * Inherits the whole first-run guide and its privacy dialog unchanged.
 */
public class GuideActivityCM extends GuideActivity {
}
