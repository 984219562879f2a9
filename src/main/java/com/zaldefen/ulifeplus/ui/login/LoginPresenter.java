/*
 * Validates and submits the login form for the LoginContract view, and restores or stores
 * remembered credentials. login either replays credentials kept in SharedPreferences or checks the
 * typed account and password before calling doLogin. doLogin may first request a server address.
 * The answers to both requests arrive later through OnPlatformEvent. The userName, pwd, countryNo
 * and isLogin fields carry the pending attempt across that asynchronous step.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import ulife.zaldefen.com.loglib.dbg;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Credentials of the attempt in progress, set by doLogin. OnPlatformEvent uses them to log in
     * once the address arrives, and saves them after a successful login.
     */
    private String userName;
    private String pwd;
    private String countryNo;
    /**
     * True while a login waits for the appGetBSAddress answer; cleared when that answer succeeds.
     */
    boolean isLogin;
    /**
     * When true, login ignores the typed name and password and uses stored ones, and a successful
     * login does not rewrite them.
     */
    boolean isUseSavePassword;


    @Override
    public boolean login(String userName, String pwd, String countryNo) {
        //判断 是否是保存的用户名密码登入
        if( isUseSavePassword ){
            String strUser = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
            // The stored password is passed on exactly as saveUserNameAndPassword wrote it through
            // PlatModule.encodeData.
            String strPsw = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
            String strTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
            countryNo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, "");
            SharedPreferencesUtil.getBoolean( SharedPreferencesUtil.SpreContant.SP_IS_SAVE,false);
            SharedPreferencesUtil.getBoolean( SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT,false);

            // The user name key is rebuilt from the saved time. An empty saved time makes
            // Long.parseLong throw NumberFormatException.
            strUser = Aes128.decrypt(strUser, Aes128.getKey(Long.parseLong((strTime))));
            showLoading();
            // Skips format checks and the address request that doLogin may make, and passes false
            // where doLogin passes true.
            return mPlatModule.login(strUser, strPsw, countryNo, false );
        }else {
            //判断是否是手机号码登陆
            if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", userName)) {
                if (checkPasswordPassed(pwd)) {
                    return doLogin(userName, pwd, countryNo);
                }
            }
            //判断是否是邮箱登陆
            else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", userName)) {
                // An address that matches the pattern must still be 4 to 81 characters long.
                if (userName.length() < 4 || userName.length() > 81) {
                    showToast(mActivity.getString(R.string.username_format_error_tip));
                    dbg.D("LoginPresenter", "login >>> ! " + mActivity.getString(R.string.username_format_error_tip));
                }
                else if (checkPasswordPassed(pwd)) {
                    return doLogin(userName, pwd, countryNo);
                }
            }
            //其他用户名登陆
            else if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != 102 && userName.length() <= 16) {
                if (checkPasswordPassed(pwd)) {
                    return doLogin(userName, pwd, countryNo);
                }
            } else {
                showToast(mActivity.getString(R.string.username_format_error_tip));
                dbg.D("LoginPresenter", "login >>> !! " + mActivity.getString(R.string.username_format_error_tip));
            }
        }

        return false;
    }

    /**
     * Accepts 8 to 16 ASCII letters or digits that are not all lowercase, all uppercase or all
     * digits. abc12345 and Abcdefgh pass; abcdefgh, 12345678 and ab1 fail and show the toast.
     */
    private boolean checkPasswordPassed( String pwd ){
        if( RegexUtils.isMatch( "^([a-z]+|[A-Z]+|[0-9]+)$",pwd ) || !RegexUtils.isMatch( "^[A-Za-z0-9]{8,16}$",pwd )){
            showToast(mActivity.getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRememberPassword() {
        //判断是否记住密码
        String strUser = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        String strPsw = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
        String strTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        SharedPreferencesUtil.getBoolean( SharedPreferencesUtil.SpreContant.SP_IS_SAVE,false);

        // Restores only when both the encrypted name and its save time exist, since the key comes
        // from that time. The password is filled only if the name decrypts to non-empty text.
        if (!TextUtils.isEmpty(strUser) && !TextUtils.isEmpty(strTime)) {
            String key = Aes128.getKey(Long.parseLong(strTime));
            String username = Aes128.decrypt(strUser,key);
            mView.setUserName(username);

            if (!TextUtils.isEmpty(username))
                if (!TextUtils.isEmpty(strPsw)) {
                    mView.setPassword(strPsw);
                }

        }
        // Runs whether or not anything was restored: the logout flag is set and the remember box
        // is unchecked.
        SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);

        mView.setRememberPasswordChecked(false);
        return false;
    }

    public boolean doLogin(String userName,String pwd,String countryNo) {
        showLoading();
        this.userName = userName;
        this.pwd = pwd;
        this.countryNo = countryNo;
        // With no fetched address and transportProtocol other than 2, the address is requested
        // first, and isLogin marks that OnPlatformEvent must continue the login. Otherwise the
        // login starts at once.
        if (!PlatModule.isGetIP && ConfigManager.transportProtocol != 2) {
            isLogin = true;
            return mPlatModule.appGetBSAddress();
        } else {
            SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT",false);
            return mPlatModule.login(userName, pwd, countryNo,true);
        }
    }

    @Override
    public void saveUserNameAndPassword(final String username, String password, boolean isSavePsw,String countryNo) {
        // The current time seeds the key and is stored, so later reads can rebuild the same key.
        // An empty name or password leaves the earlier stored value in place, while country and
        // time are always rewritten.
        long time = System.currentTimeMillis();
        String key = Aes128.getKey(time);
        if (!TextUtils.isEmpty(username))
            SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, Aes128.encrypt(username, key));
        if (!TextUtils.isEmpty(password))
            SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, PlatModule.encodeData(password));
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, countryNo);
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, String.valueOf(time));
        SharedPreferencesUtil.putBoolean( SharedPreferencesUtil.SpreContant.SP_IS_SAVE,true );
    }

    @Override
    public void setIsUseSavePassword(boolean isUse) {
        isUseSavePassword = isUse;
    }

    @Override
    public void changeServer(int type) {

    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent( PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.login == platCmd) {
            dismissLoading();
            if (code == 0) {
                // The cast to LoginResult is valid because this branch handles only the login
                // command.
                SharedPreferencesUtil.putString("loginToken",((LoginResult ) result).token);
                if( !isUseSavePassword ) {
                    // Credentials are saved only for typed logins, with the remember flag read
                    // from the view.
                    saveUserNameAndPassword(userName, pwd, mView.isRememberPasswordChecked(), countryNo);
                }
                readyGoFinish(MainActivityCM.class);
            } else {
                mView.showLoginError( code );
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if (PlatResult.PlatCmd.appGetBSAddress == platCmd) {
            if (code == 0) {
                // Starts the login held by doLogin only if one is pending and both fields are set.
                // The loading indicator stays up until the login branch dismisses it.
                if (isLogin && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                    mPlatModule.login(userName, pwd, countryNo,true);
                }
                isLogin = false;
            } else {
                // The loading indicator shown by doLogin is dismissed here because no login
                // request follows.
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.showLoginError( code );
            }
        }
    }
}
