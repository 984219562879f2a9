package com.zaldefen.ulifeplus.ui.facerecognition;

/**
 * Inherits the whole face detail screen unchanged.
 */
public class FaceDetailActivityCM extends FaceDetailActivity {
}
