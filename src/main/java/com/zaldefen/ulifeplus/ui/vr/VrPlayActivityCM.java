package com.zaldefen.ulifeplus.ui.vr;

/**
 * Inherits the whole VR live-view screen unchanged.
 */
public class VrPlayActivityCM extends VrPlayActivity {
}
