package com.zaldefen.ulifeplus.ui.signup;

/**
 * Inherits the whole sign-up password screen unchanged.
 */
public class SignUpActivityCM extends SignUpActivity {
}
