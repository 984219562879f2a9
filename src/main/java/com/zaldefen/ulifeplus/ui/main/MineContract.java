package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Contract between the profile tab and its presenter: the presenter loads the cloud service
 * summary and looks for a device with a free plan; the view shows the offer.
 */
public class MineContract {

    interface View {
        void showFree();
    }

    interface Presenter extends IPresenter<View> {
        void getAllCloudServiceInfo();

        void getFreePlan();
    }
}
