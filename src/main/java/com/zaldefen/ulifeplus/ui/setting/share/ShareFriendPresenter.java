package com.zaldefen.ulifeplus.ui.setting.share;

import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Shares the device with other accounts (owner only): loads the accounts it is shared with, adds
 * one, removes one. After an add or a remove the list is loaded again.
 */
public class ShareFriendPresenter extends BasePresenter<ShareFriendContract.View> implements ShareFriendContract.Presenter {

    /** Permission given to an account the device is shared with (not the owner). */
    private static final int SHARE_PERMISSION = 1;

    /** Set for the first load and by a remove, so that the list loaded is shown on its page. */
    private boolean showListPage = true;

    @Override
    public void requestShareList() {
        showLoading();
        mPlatModule.getShareUserList(mDeviceId);
    }

    @Override
    public void requestShareDev(String shareUserName) {
        showLoading();
        mPlatModule.shareSmartDevice(UserInfo.getUserName(), mDeviceId, shareUserName, SHARE_PERMISSION);
    }

    @Override
    public void deleteShareUser(String shareUserName) {
        showLoading();
        mPlatModule.unbindSharedSmartDevice(shareUserName, mDeviceId);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        switch (result.getPlatCmd()) {
            case getShareUserList:
                dismissLoading();
                if (result.getResponseCode() == 0) {
                    mView.updateShareList(((GetShareUserListResult) result).shareUserList, showListPage);
                } else {
                    mView.showResult(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()), null);
                }
                showListPage = false;
                break;
            case shareSmartDevice:
                dismissLoading();
                if (result.getResponseCode() == 0) {
                    mView.clearEditextTextView();
                    mView.showShareFriendSuccessView();
                    showListPage = false;
                    requestShareList();
                } else {
                    mView.showResult(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()), null);
                }
                break;
            case unbindSharedSmartDevice:
                dismissLoading();
                if (result.getResponseCode() == 0) {
                    showListPage = true;
                    requestShareList();
                } else {
                    mView.showResult(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()), null);
                }
                break;
            default:
                break;
        }
    }
}
