/*
 * Declares what the account-deletion screen and its presenter exchange. The presenter requests a
 * code and then the deletion, and answers through the View callbacks.
 */
package com.zaldefen.ulifeplus.ui.account;

import com.obravia.platform.api.domain.AccountParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DeleteContract {
    /**
     * showVerifyCodeTip receives the way given to the last getDeleteVerifyCode call.
     */
    interface View {
        /**
         * 验证码已发出：显示验证码页并开始倒计时
         */
        void showVerifyCodeTip(int type);

        /**
         * 显示错误提示
         */
        void showError(int resultCode);

        /**
         * 账号已注销
         */
        void deleteAccountResult();

        /**
         * 设置重新获取验证码是否可点
         */
        void showVerifyCodeBtnEnable(boolean enable);
    }

    /**
     * deleteAccount takes the code that getDeleteVerifyCode had sent.
     */
    interface Presenter extends IPresenter<View> {
        /**
         * 获取注销账号的验证码
         */
        void getDeleteVerifyCode(int usage, String userName, int way, String mobileCN);

        /**
         * 注销账号，并声明每台设备是自有(1)还是分享(0)
         */
        void deleteAccount(String userName, String verifyCode, List<AccountParam> devices);
    }
}
