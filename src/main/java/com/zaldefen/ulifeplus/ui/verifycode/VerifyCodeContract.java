package com.zaldefen.ulifeplus.ui.verifycode;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class VerifyCodeContract {
    interface View {
        /**
         * 显示错误提示
         * @param errorCode 错误代码
         */
        boolean showError(int errorCode);

        /**
         * 验证码已发出：开始倒计时并提示
         */
        void showVerifyCodeTip();

        /**
         * 设置获取验证码按钮是否可用
         */
        void showVerifyCodeBtnEnable(boolean isEnable);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 获取验证码
         * @param account   账户（手机号或邮箱）
         * @param countryNo 地区号
         * @param usage     1 注册，2 忘记密码
         */
        void sendVerifyCode(String account, String countryNo, int usage);
    }
}
