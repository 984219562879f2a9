package com.zaldefen.ulifeplus.ui.play;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Live view of one device: the screen drives the player itself; the presenter keeps the device
 * (and the sub-device of a multi-channel device) the screen resolved, and passes network changes
 * on to the screen.
 */
public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {

    public Device mDevice;

    public Device.SubDevice mSubDevice;

    @Override
    public void onNetConnectChanged(int netState) {
        if (mView != null) {
            mView.onNetConnectChanged(netState);
        }
    }
}
