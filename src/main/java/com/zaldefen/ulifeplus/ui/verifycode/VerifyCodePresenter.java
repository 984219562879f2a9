package com.zaldefen.ulifeplus.ui.verifycode;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpPresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;

/**
 * Asks the platform for a verification code. The code goes by SMS when the account is a mobile
 * number (way 3) and by e-mail when it is an e-mail address (way 2); any other account is refused
 * here, before a request is sent.
 */
public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {
    @Override
    public void sendVerifyCode(String account, String countryNo, int usage) {
        int way;
        if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.PHONE_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_PHONE;
        } else if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.EMAIL_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_EMAIL;
        } else {
            showToast(mActivity.getString(R.string.username_format_error_tip));
            return;
        }
        mView.showVerifyCodeBtnEnable(false);
        showLoading();
        if (!mPlatModule.getVerifyCode(usage, account, way, countryNo)) {
            dismissLoading();
            mView.showVerifyCodeBtnEnable(true);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (PlatResult.PlatCmd.getVerifyCode == result.getPlatCmd()) {
            dismissLoading();
            int code = result.getResponseCode();
            if (code == 0) {
                mView.showVerifyCodeTip();
            } else {
                mView.showVerifyCodeBtnEnable(true);
                if (!mView.showError(code)) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
            }
        }
    }
}
