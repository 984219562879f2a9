package com.zaldefen.ulifeplus.ui.update;

/**
 * Inherits the whole update prompt unchanged.
 */
public class UpdateActivityCM extends UpdateActivity {
}
