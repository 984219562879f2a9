package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

/**
 * Inherits the whole save/cut clip screen unchanged; its launchers start this class.
 */
public class SaveVideoActivityCM extends SaveVideoActivity {
}
