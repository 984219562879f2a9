package com.zaldefen.ulifeplus.ui.setting.music;

/**
 * Inherits the whole lullaby screen unchanged.
 */
public class SoothingMusicActivityCM extends SoothingMusicActivity {
}
