/*
 * Runs the splash screen's automatic sign-in. requestConnected either asks the platform module for
 * a server address or goes straight to autoLogin. Replies from the platform arrive in
 * OnPlatformEvent, which starts autoLogin after a successful address lookup. autoLogin stores its
 * flag in isGetIp for handleLogin to read, so handleLogin relies on autoLogin having run first.
 * handleLogin starts a login from saved preferences, and the login reply, also handled in
 * OnPlatformEvent, either saves the token and opens the main screen or reports the error code to
 * the view.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class SplashPresenter extends BasePresenter<SplashContract.View>  implements SplashContract.Presenter {


    /**
     * Written only by autoLogin and read by handleLogin; when false, handleLogin takes the no-user
     * path without attempting a login.
     */
    boolean isGetIp;
    @Override
    public void requestConnected() {
        if (ConfigManager.transportProtocol != 2){ //不是tcp协议访问
            mPlatModule.appGetBSAddress();
        }else {
            autoLogin(true);
        }

    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Only address-lookup and login replies are acted on; any other command is ignored, and a
        // response code of 0 counts as success for both.
        if(PlatResult.PlatCmd.appGetBSAddress == cmd){
            if(code == 0){
                autoLogin(true);
            }else{
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.handleLoginError(code);
            }
        }else if(PlatResult.PlatCmd.login == cmd){
            if(code == 0){
                dismissLoading();
                LoginResult resu = (LoginResult) platResult;
                // The token is kept under "loginToken" before the screen changes, so later screens
                // can read it from preferences.
                SharedPreferencesUtil.putString("loginToken",resu.token);
                readyGoFinish(MainActivityCM.class);
            }else{
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.handleLoginError(code);
            }
        }

    }



    @Override
    public void autoLogin(boolean isGetIp){
        this.isGetIp = isGetIp;
        // 是否第一次下载安装包
        boolean isFirstDownloadF = SharedPreferencesUtil.getBoolean("IS_FIRST_DOWNLOAD_APP", true);
        if (isFirstDownloadF) { // 第一次下载安装包
            mView.goNext();
        } else { //非第一次下载安装包
            handleLogin();
        }
    }

    public void handleLogin() {

        String loginUserName = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");//获取用户前的名称
        String password = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");//保存密码
        String saveTimeString = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");//保存时间

        String saveCountry = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, "");//saveCountry

        SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);//是否保存
        boolean isLogout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, false);

        // Any of these leads to handleNoUser: a stored logout flag, isGetIp false, or an empty
        // name, password or save time.
        if (!isLogout){
            if(isGetIp){
                if (!TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(password)
                        && !TextUtils.isEmpty(saveTimeString)) {

                    // The stored user name is decrypted with a key derived from the saved time,
                    // while the password is passed exactly as stored; a save time that is not a
                    // number makes Long.parseLong throw NumberFormatException, which nothing here
                    // catches.
                    String decrypt = Aes128.decrypt(loginUserName,Aes128.getKey(Long.parseLong(saveTimeString)));
                    mPlatModule.login(decrypt,password,saveCountry,false);

                } else {//跳到登录界面
                    mView.handleNoUser();
                }
            }else {
                mView.handleNoUser();
            }
        }else {
            mView.handleNoUser();
        }
    }
}
