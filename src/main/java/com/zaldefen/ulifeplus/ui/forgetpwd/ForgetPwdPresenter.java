/*
 * Checks the account, code and password locally, then asks the platform to reset the password and
 * handles its reply in OnPlatformEvent.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpPresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

/**
 * Last step of the classic password reset, with the quick sign-up rules for code and password.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

    @Override
    public void modifyPasswordByVerify(String account, String verifyCode, String psw, String pswAgain) {
        int way;
        // Phone format is tried before email, so an account matching both counts as a phone; one
        // matching neither stops here with a toast.
        if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.PHONE_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_PHONE;
        } else if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.EMAIL_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_EMAIL;
        } else {
            showToast(mActivity.getString(R.string.username_format_error_tip));
            return;
        }
        // Short-circuits: when the code check fails, the password is not checked at all.
        if (!QuickSignUpPresenter.checkVerifyCode(this, verifyCode)
                || !QuickSignUpPresenter.checkPassword(this, psw, pswAgain)) {
            return;
        }
        showLoading();
        // On a false return the loading is closed at once instead of in OnPlatformEvent.
        if (!mPlatModule.modifyPasswordByVerify(way, account, psw, verifyCode, true)) {
            dismissLoading();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Other platform events reaching this presenter are ignored.
        if (PlatResult.PlatCmd.modifyPasswordByVerify == result.getPlatCmd()) {
            dismissLoading();
            int code = result.getResponseCode();
            // 0 means success; any other code becomes a toast and is also passed to the view.
            if (code == 0) {
                // A saved password no longer matches the account.
                SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
                showToast(R.string.forget_pwd_reset_success);
                delayedFinishAct();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                mView.showErrorCode(code);
            }
        }
    }
}
