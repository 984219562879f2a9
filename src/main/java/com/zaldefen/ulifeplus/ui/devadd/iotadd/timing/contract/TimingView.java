package com.zaldefen.ulifeplus.ui.devadd.iotadd.timing.contract;

import com.obravia.platform.device.domain.TimingInfo;

import java.util.List;

/**
 * What TimingPresenter calls on the timing list screen.
 */
public interface TimingView {

    void showTimings(List<TimingInfo> dataList);
}
