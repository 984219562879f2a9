package com.zaldefen.ulifeplus.ui.backplay.date;

/**
 * Inherits the whole TF-card recording dates screen unchanged.
 */
public class BackPlayDatesActivityCM extends BackPlayDatesActivity {
}
