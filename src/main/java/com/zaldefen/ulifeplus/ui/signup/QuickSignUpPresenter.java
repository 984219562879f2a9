package com.zaldefen.ulifeplus.ui.signup;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

/**
 * Quick sign-up and password reset. An account is a mobile number (code by SMS, way 3) or an
 * e-mail address (code by e-mail, way 2). The password goes out encoded (pswIsEncode true), the
 * same way the login screen sends a typed password.
 */
public class QuickSignUpPresenter extends BasePresenter<QuickSignUpContract.View> implements QuickSignUpContract.Presenter {
    public static final String PHONE_REGEX = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
    public static final String EMAIL_REGEX = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    public static final int WAY_EMAIL = 2;
    public static final int WAY_PHONE = 3;

    /** the way of the last code request, handed to showVerifyCodeTip */
    private int mWay = WAY_EMAIL;

    /**
     * 3 for a mobile number, 2 for an e-mail address, -1 (after a toast) for anything else.
     */
    private int accountWay(String account) {
        if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(PHONE_REGEX, account)) {
            return WAY_PHONE;
        }
        if (!TextUtils.isEmpty(account) && RegexUtils.isMatch(EMAIL_REGEX, account)) {
            return WAY_EMAIL;
        }
        showToast(mActivity.getString(R.string.username_format_error_tip));
        return -1;
    }

    /**
     * The rules of the change-password screen: both entries, equal, 8 to 16 letters and digits, not
     * all of one kind. Only the first failing rule's toast is shown.
     */
    public static boolean checkPassword(BasePresenter presenter, String psw, String pswAgain) {
        int tip = 0;
        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(pswAgain)) {
            tip = R.string.psw_is_empty;
        } else if (!TextUtils.equals(psw, pswAgain)) {
            tip = R.string.psw_bu_yi_zhi;
        } else if (psw.length() < 8) {
            tip = R.string.psw_is_short;
        } else if (psw.length() > 16) {
            tip = R.string.psw_is_long;
        } else if (RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", psw) || !RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", psw)) {
            tip = R.string.password_format_error_tip;
        }
        if (tip != 0) {
            presenter.showToast(tip);
            return false;
        }
        return true;
    }

    /** A code must be there and have 6 characters. */
    public static boolean checkVerifyCode(BasePresenter presenter, String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            presenter.showToast(R.string.verify_code_empty);
            return false;
        }
        if (verifyCode.length() < 6) {
            presenter.showToast(R.string.verify_six_code);
            return false;
        }
        return true;
    }

    @Override
    public void sendVerifyCode(String account, String countryNo, int usage) {
        int way = accountWay(account);
        if (way < 0) {
            mView.showVerifyCodeBtnEnable(true);
            return;
        }
        mWay = way;
        showLoading();
        if (!mPlatModule.getVerifyCode(usage, account, way, countryNo)) {
            dismissLoading();
            mView.showVerifyCodeBtnEnable(true);
        }
    }

    @Override
    public void signUp(String account, String verifyCode, String psw, String pswAgain, String countryNo) {
        int way = accountWay(account);
        if (way < 0 || !checkVerifyCode(this, verifyCode) || !checkPassword(this, psw, pswAgain)) {
            return;
        }
        showLoading();
        if (!mPlatModule.regist(way, account, psw, way == WAY_PHONE ? account : "", "", verifyCode, countryNo, true)) {
            dismissLoading();
        }
    }

    @Override
    public void modifyPasswordByVerify(String account, String verifyCode, String psw, String pswAgain) {
        int way = accountWay(account);
        if (way < 0 || !checkVerifyCode(this, verifyCode) || !checkPassword(this, psw, pswAgain)) {
            return;
        }
        showLoading();
        if (!mPlatModule.modifyPasswordByVerify(way, account, psw, verifyCode, true)) {
            dismissLoading();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.getVerifyCode == cmd) {
            dismissLoading();
            if (code == 0) {
                mView.showVerifyCodeTip(mWay);
            } else {
                mView.showVerifyCodeBtnEnable(true);
                mView.showError(code);
            }
        } else if (PlatResult.PlatCmd.regist == cmd || PlatResult.PlatCmd.modifyPasswordByVerify == cmd) {
            dismissLoading();
            if (code == 0) {
                if (PlatResult.PlatCmd.modifyPasswordByVerify == cmd) {
                    // A saved password no longer matches the account.
                    SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
                }
                mView.showSuccess();
                delayedFinishAct();
            } else {
                mView.showError(code);
            }
        }
    }
}
