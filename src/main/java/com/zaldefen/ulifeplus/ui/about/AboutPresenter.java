package com.zaldefen.ulifeplus.ui.about;

import android.text.TextUtils;

import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * The about page's update check, answered as the main screen answers its automatic one
 * (MainActivity.OnPlatformEvent), but asked by the user: it runs whatever UpdateInfo.isAutoUpdate
 * says and always tells the outcome.
 */
public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    /** Only the answer to this screen's own request is handled, not the main screen's. */
    private boolean mChecking;

    @Override
    public void checkAppVersion() {
        if (mChecking) {
            return;
        }
        mChecking = true;
        showLoading();
        if (!mPlatModule.checkAppVersion("", mActivity.getPackageName())) {
            mChecking = false;
            dismissLoading();
            showToast(R.string.update_dev_soft_check_error);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (!mChecking || PlatResult.PlatCmd.checkAppVersion != result.getPlatCmd()) {
            return;
        }
        mChecking = false;
        if (result.getResponseCode() != 0) {
            dismissLoading();
            showToast(R.string.update_dev_soft_check_error);
            return;
        }
        AppVersion appVersion = ((CheckAppVersionResult) result).getAppVersion();
        if (appVersion == null) {
            dismissLoading();
            showToast(R.string.update_dev_soft_check_error);
            return;
        }
        final UpdateInfo updateInfo = UpdateInfo.getInstance();
        updateInfo.setApkUrl(appVersion.PackageUrl);
        updateInfo.setNewVersionName(appVersion.VersionName);
        updateInfo.setNewVersionCode(appVersion.VersionNumber);
        updateInfo.setUpdateContent(appVersion.UpdateDes);
        if (updateInfo.getNewVersionCode() <= Utils.getVersionCode(mActivity)) {
            dismissLoading();
            showToast(R.string.x1_latest_version);
            return;
        }
        // The package's MD5 is fetched over the network, so off the main thread; the update
        // screen checks the download against it, and opens only when it is known.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                updateInfo.setAutoUpdate(false);
                updateInfo.setMd5(Utils.getUpdateFileMd5(updateInfo.getApkUrl()));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(updateInfo.getMd5())) {
                            showToast(R.string.update_dev_soft_check_error);
                        } else {
                            UpdateActivity.startActivity(mActivity, updateInfo);
                        }
                    }
                });
            }
        });
    }
}
