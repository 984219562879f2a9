package com.zaldefen.ulifeplus.ui.experience;

/**
 * Inherits the whole VR demo player unchanged; VrDemoActivity.startAct opens this class.
 */
public class VrDemoActivityCM extends VrDemoActivity {
}
