package com.zaldefen.ulifeplus.ui.cloud.play;

/**
 * Inherits the whole combined live/TF/cloud playback screen unchanged; its launchers start this
 * class.
 */
public class CloudPlayActivityCM extends CloudPlayActivity {
}
