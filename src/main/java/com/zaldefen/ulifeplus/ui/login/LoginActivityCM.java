package com.zaldefen.ulifeplus.ui.login;

/**
 * Inherits the whole login screen unchanged.
 */
public class LoginActivityCM extends LoginActivity {
}
