/*
 * Handles the cloud store service reply for PackageOrderActivity. Only the getCloudstoreService
 * command is acted on: it ends loading, passes a non-empty package list to setData, and reports
 * noData for a nonzero code, a null list or an empty list.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class PackageOrderPresenter extends BasePresenter<PackageOrderContract.View> implements PackageOrderContract.Presenter {

    public PackageOrderPresenter() {
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        if (cmd == PlatResult.PlatCmd.getCloudstoreService) {
            dismissLoading();

            if (result.getResponseCode() == 0) {
                GetCloudstoreServiceResult result1 = (GetCloudstoreServiceResult) result;
                List<CloudSetMenuInfo> data = result1.getData();
                // A null list and an empty list both count as no history, so setData from here
                // always gets at least one entry.
                if (data == null) {
                    mView.noData();
                    return;
                }
                if (data.size() == 0) {
                    mView.noData();
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    String status = data.get(i).getStatus();

                    /* 套餐正在使用 */
                    if ("1".equals(status)) {
                    } else if ("2".equals(status)) {
                        /* 套餐未开启 */
                    }
                }
                mView.setData(data);
            } else {
                mView.noData();
            }
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }
}
