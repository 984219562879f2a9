package com.zaldefen.ulifeplus.ui.feedback;

/**
 * Inherits the whole feedback result screen unchanged.
 */
public class FeedResultActivityCM extends FeedResultActivity {
}
