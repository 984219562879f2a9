package com.zaldefen.ulifeplus.entity;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * 用户信息: the logged-in account, kept in UlifeplusApp.app.userInfo from a successful login until
 * logout. psw is the password in the form it is sent (encoded).
 */
public class UserInfo {
    public String userName;
    public String psw;
    /** country calling code of a phone-number account */
    public String mobileCN;

    /** the logged-in user's name, null when nobody is logged in */
    public static String getUserName() {
        UlifeplusApp app = UlifeplusApp.app;
        UserInfo userInfo = app == null ? null : app.userInfo;
        return userInfo == null ? null : userInfo.userName;
    }
}
