package com.zaldefen.ulifeplus.ui.experience;

/**
 * Inherits the whole experience (VR demo) hub unchanged; the Mine tab opens this class.
 */
public class ExperienceActivityCM extends ExperienceActivity {
}
