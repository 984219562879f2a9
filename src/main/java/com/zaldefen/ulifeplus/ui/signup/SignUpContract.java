package com.zaldefen.ulifeplus.ui.signup;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Declares the classic sign-up step. The presenter registers with the entered data, and the view
 * shows the success dialog, the agreement links or an error. When showError returns false,
 * SignUpPresenter toasts the code itself.
 */
public class SignUpContract {
    interface View {
        /**
         * 显示注册成功弹框
         */
        void showSignSuccessDialog();

        /**
         * 设置用户协议与隐私政策链接
         */
        void setUserAgreement();

        /**
         * 显示错误提示
         * @param errorCode 错误代码
         */
        boolean showError(int errorCode);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 注册
         */
        void signUp(String account, String verifyCode, String psw, String pswAgain, String countryNo);
    }
}
