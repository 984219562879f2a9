package com.zaldefen.ulifeplus.ui.signup;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Pairs the quick sign-up view with its presenter. The presenter requests codes, registers
 * accounts and resets passwords. The view answers with the code page, the resend button state,
 * errors or success. showError returns a boolean whose meaning is up to the view.
 */
public class QuickSignUpContract {
    interface View {
        /**
         * 验证码已发出：显示验证码页并开始倒计时
         * @param type 3 发到手机，2 发到邮箱
         */
        void showVerifyCodeTip(int type);

        /**
         * 设置重新获取验证码是否可点
         */
        void showVerifyCodeBtnEnable(boolean enable);

        /**
         * 显示错误提示
         * @param errorCode 错误代码
         */
        boolean showError(int errorCode);

        /**
         * 注册或重置密码成功
         */
        void showSuccess();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 获取验证码
         * @param usage 1 注册，2 忘记密码
         */
        void sendVerifyCode(String account, String countryNo, int usage);

        /**
         * 注册
         */
        void signUp(String account, String verifyCode, String psw, String pswAgain, String countryNo);

        /**
         * 通过验证码重置密码
         */
        void modifyPasswordByVerify(String account, String verifyCode, String psw, String pswAgain);
    }
}
