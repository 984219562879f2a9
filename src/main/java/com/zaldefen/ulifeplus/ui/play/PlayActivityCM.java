package com.zaldefen.ulifeplus.ui.play;

/**
 * Inherits the whole live-view screen unchanged.
 */
public class PlayActivityCM extends PlayActivity {
}
