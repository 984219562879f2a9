package com.zaldefen.ulifeplus.ui.facerecognition;

/**
 * Inherits the whole face merge picker unchanged.
 */
public class FaceCombineActivityCM extends FaceCombineActivity {
}
