package com.zaldefen.ulifeplus.ui.login;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class LoginContract {
    interface View {
        /**
         * 设置帐户名
         * @param username 帐户名
         */
        void setUserName(String username);

        /**
         * 设置密码
         * @param password 密码
         */
        void setPassword(String password);

        /**
         * 显示错误提示
         * @param status 错误代码
         */
        boolean showLoginError(int status);

        /**
         * 记住密码控件 是否点击
         * @return true 点击，false 未点击
         */
        boolean isRememberPasswordChecked();

        /**
         * 设置 记住密码 控件点击状态
         * @param checked 点击状态
         */
        void setRememberPasswordChecked(boolean checked);

        void setLoginButtonEnable( boolean enable );
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 登入账户
         * @param username 账户(用户名)
         * @param password 密码
         * @param countryNo 地区号
         */
        boolean login( String username,String password,String countryNo );

        /**
         * 保存 用户名密码 的操作
         * @param username 用户名
         * @param password 密码
         * @param countryNo 地区号
         */
        void saveUserNameAndPassword(final String username, String password, boolean isSavePsw,String countryNo);

        /**
         * 设置 是否使用本地保存的用户名密码 不用手动输入 true 不用手动输入登入
         */
        void setIsUseSavePassword(boolean isUse);

        /**
         * 读取本地保存的用户名密码并填入界面
         */
        boolean checkRememberPassword();

        void changeServer(int type);

    }
}
