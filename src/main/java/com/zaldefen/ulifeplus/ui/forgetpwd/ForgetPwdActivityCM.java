package com.zaldefen.ulifeplus.ui.forgetpwd;

/**
 * Inherits the whole reset-password screen unchanged.
 */
public class ForgetPwdActivityCM extends ForgetPwdActivity {
}
