package com.zaldefen.ulifeplus.ui.signup;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;

/**
 * Last step of the classic sign-up: the account and code come from the code screen, the password
 * is checked here with the quick sign-up rules. On success the success dialog shows for its two
 * seconds, then the screen closes.
 */
public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements SignUpContract.Presenter {
    /** how long the success dialog stays, as SignUpActivity dismisses it */
    private static final int SUCCESS_DIALOG_TIME = 2000;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void signUp(String account, String verifyCode, String psw, String pswAgain, String countryNo) {
        int way;
        if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.PHONE_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_PHONE;
        } else if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(QuickSignUpPresenter.EMAIL_REGEX, account)) {
            way = QuickSignUpPresenter.WAY_EMAIL;
        } else {
            showToast(mActivity.getString(R.string.username_format_error_tip));
            return;
        }
        if (!QuickSignUpPresenter.checkVerifyCode(this, verifyCode)
                || !QuickSignUpPresenter.checkPassword(this, psw, pswAgain)) {
            return;
        }
        showLoading();
        if (!mPlatModule.regist(way, account, psw, way == QuickSignUpPresenter.WAY_PHONE ? account : "", "",
                verifyCode, countryNo, true)) {
            dismissLoading();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (PlatResult.PlatCmd.regist == result.getPlatCmd()) {
            dismissLoading();
            int code = result.getResponseCode();
            if (code == 0) {
                mView.showSignSuccessDialog();
                mHandler.postDelayed(finishRunnable, SUCCESS_DIALOG_TIME);
            } else if (!mView.showError(code)) {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }

    @Override
    public void detachView() {
        mHandler.removeCallbacks(finishRunnable);
        super.detachView();
    }
}
