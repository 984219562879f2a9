package com.zaldefen.ulifeplus.ui.splash;

/**
 * Launcher entry. Inherits the whole splash screen and its routing unchanged.
 */
public class SplashActivityCM extends SplashActivity {
}
