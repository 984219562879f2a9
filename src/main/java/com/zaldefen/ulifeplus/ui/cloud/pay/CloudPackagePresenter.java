/*
 * OnPlatformEvent is the only entry point: a getPlan or freePlan answer sets its flag and goes to
 * the view, and any other command returns before the loading check.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

/**
 * Hands the cloud server's plan list (getPlan) and free plan (freePlan) to the package picker.
 * The loading the view shows while both are asked for ends when both have answered.
 */
public class CloudPackagePresenter extends BasePresenter<CloudPackageContract.View> implements CloudPackageContract.Presenter {

    /**
     * Set by a getPlan answer whether it succeeded or not; nothing in this class clears it.
     */
    private boolean mPlanAnswered;
    private boolean mFreePlanAnswered;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mView == null) {
            return;
        }
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.getPlan) {
            mPlanAnswered = true;
            // A non-zero response code is handled like an empty list, and the cast is made only
            // when the code is 0.
            List<PackageInfo> data = result.getResponseCode() == 0 ? ((GetPlanResult) result).getData() : null;
            if (data == null || data.isEmpty()) {
                // With no plans, loading ends at once and the method returns without waiting for
                // the free plan answer.
                dismissLoading();
                mView.noData();
                return;
            }
            mView.setData(data);
        } else if (cmd == PlatResult.PlatCmd.freePlan) {
            mFreePlanAnswered = true;
            PackageInfo info = result.getResponseCode() == 0 ? ((FreePlanResult) result).getData() : null;
            mView.showFreeButton(info != null, info);
        } else {
            return;
        }
        // Answers may come in either order; with freePlan first, loading ends on the getPlan
        // answer.
        if (mPlanAnswered && mFreePlanAnswered) {
            dismissLoading();
        }
    }
}
