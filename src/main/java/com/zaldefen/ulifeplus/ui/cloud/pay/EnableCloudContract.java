package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the one-page cloud purchase screen: the presenter loads the plans and the
 * free plan, creates the order and runs the chosen payment; whether it was paid is the cloud
 * server's answer (queryOrder / paymentFree).
 */
public class EnableCloudContract {

    interface View {
        void setData(List<PackageInfo> packageInfoList);

        void noData();

        void showFreeButton(boolean isFree, PackageInfo packageInfo);

        void freePaySuccess(boolean isSuccess);

        void paySuccess();

        void payFailed();
    }

    interface Presenter extends IPresenter<View> {
        void getPackageData();

        void createOrder(PackageInfo info, boolean free, int pay);

        void queryPay();
    }
}
