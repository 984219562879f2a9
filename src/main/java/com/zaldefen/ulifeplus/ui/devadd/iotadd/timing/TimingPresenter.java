/*
 * Asks the device module for the timing-plan list and hands successful answers to the view.
 * checkParams starts the query, and the answer comes back later through onDevEvent. Only an
 * iotGetTimeing event with response code 0 and a non-null list reaches showTimings.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.timing;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.TimingInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.IotGetTimeingResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.timing.contract.TimingView;

import java.util.List;

public class TimingPresenter extends BasePresenter<TimingView> {
    public boolean checkParams(int i, int j) {
        // The two arguments are passed through with a fixed third argument of 0, and the module's
        // boolean result is returned unchanged.
        return mDevModule.iotGetTimeing(i, j, 0);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int ret = result.getResponseCode();
        switch (cmd) {
            // 获取查询设备定时计划列表
            case iotGetTimeing:
                if (ret == 0) {
                    // The cast depends on iotGetTimeing events always carrying an
                    // IotGetTimeingResult.
                    IotGetTimeingResult result1 = (IotGetTimeingResult) result;
                    List<TimingInfo> dataList = result1.iotTimeingInfos;
                    // An empty list still reaches the view and shows the empty view. A null list
                    // leaves the last shown list in place.
                    if (dataList != null) {
                        mView.showTimings(dataList);
                    }
                }
                break;

        }
    }

    @Override
    public void OnPlatformEvent(PlatResult list) {
        list.getPlatCmd();
        list.getResponseCode();
    }
}
