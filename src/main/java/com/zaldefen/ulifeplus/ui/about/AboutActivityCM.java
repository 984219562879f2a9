package com.zaldefen.ulifeplus.ui.about;

/**
 * Inherits the whole about page unchanged; the Mine tab opens this class.
 */
public class AboutActivityCM extends AboutActivity {
}
