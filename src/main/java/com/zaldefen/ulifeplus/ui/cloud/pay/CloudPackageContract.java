package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the cloud package picker: the view asks for the plans (getPlan) and the
 * free plan (freePlan), the presenter hands their answers back.
 */
public class CloudPackageContract {

    interface View {
        void setData(List<PackageInfo> infos);

        void noData();

        void showFreeButton(boolean free, PackageInfo info);

        void freePaySuccess(boolean success);
    }

    interface Presenter extends IPresenter<View> {
    }
}
