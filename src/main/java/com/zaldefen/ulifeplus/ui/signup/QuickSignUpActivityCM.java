package com.zaldefen.ulifeplus.ui.signup;

/**
 * Inherits the whole quick sign-up and reset screen unchanged.
 */
public class QuickSignUpActivityCM extends QuickSignUpActivity {
}
