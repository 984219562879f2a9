/*
 * Declares what the reset-password screen and its presenter ask of each other: the presenter
 * resets by verification code, the view reacts to an error code.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class ForgetPwdContract {
    interface View {
        /**
         * 显示错误提示
         * @param retCode 错误代码
         */
        boolean showErrorCode(int retCode);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 通过验证码重置密码
         */
        void modifyPasswordByVerify(String account, String verifyCode, String psw, String pswAgain);
    }
}
