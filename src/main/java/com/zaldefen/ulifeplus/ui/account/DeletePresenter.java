package com.zaldefen.ulifeplus.ui.account;

import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

/**
 * Deletes the logged-in account after a verification code. Once the platform has deleted it, the
 * local session ends the way a logout does (PlatModule.logout), which also brings up the login
 * screen and closes the others.
 */
public class DeletePresenter extends BasePresenter<DeleteContract.View> implements DeleteContract.Presenter {
    private int mWay;

    @Override
    public void getDeleteVerifyCode(int usage, String userName, int way, String mobileCN) {
        mWay = way;
        mView.showVerifyCodeBtnEnable(false);
        showLoading();
        if (!mPlatModule.getVerifyCode(usage, userName, way, mobileCN)) {
            dismissLoading();
            mView.showVerifyCodeBtnEnable(true);
        }
    }

    @Override
    public void deleteAccount(String userName, String verifyCode, List<AccountParam> devices) {
        showLoading();
        if (!mPlatModule.deleteAccountOwner(userName, verifyCode, devices)) {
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
        } else if (PlatResult.PlatCmd.deleteAccount == cmd) {
            dismissLoading();
            if (code == 0) {
                mPlatModule.logout(mActivity, false, null);
            } else {
                mView.showError(code);
            }
        }
    }
}
