/*
 * Sends switch commands to the device module and turns its replies into calls on OnOffView.
 * queryState, setSwitch and getCountdown pass channel and pin straight to mDevModule and return
 * its boolean. Replies come back through onDevEvent. A state reply goes to showSwitchState and a
 * countdown reply to showCountdown. A successful set calls onStateRefresh, and the activity then
 * calls queryState again, which closes the loop.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.model.SwitchState;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.IotGetCountdownResult;
import com.obravia.platform.device.result.IotGetStateResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff.contract.OnOffView;

/**
 * Sends switch, state and countdown commands, and passes successful device replies on to the mView.
 */
public class OnOffPresenter extends BasePresenter<OnOffView> {

    @Override
    public void OnPlatformEvent(PlatResult cloudResult) {
        PlatResult.PlatCmd commandType = cloudResult.getPlatCmd();
        int errorCode = cloudResult.getResponseCode();
    }

    @Override
    public void onDevEvent(String deviceId, DevResult cmdResult) {
        // Cloud results are left unhandled in OnPlatformEvent. Device command replies arrive here.
        DevResult.DevCmd commandType = cmdResult.getDevCmd();
        int errorCode = cmdResult.getResponseCode();

        // Only replies with response code 0 reach the mView. Non-zero codes and any other command
        // type are ignored.
        switch (commandType) {
            case iotGetState:
                if(errorCode == 0) {
                    // The cast requires every iotGetState reply to be an IotGetStateResult.
                    IotGetStateResult stateResult = (IotGetStateResult) cmdResult;
                    int pinPort = stateResult.pinPort;
                    SwitchState switchState = stateResult.switchState;
                    mView.showSwitchState(pinPort, switchState);
                }
                break;
            case iotSetSwitch:
                if(errorCode == 0) {
                    // A successful set only calls onStateRefresh; the shown state changes when the
                    // follow-up iotGetState reply arrives.
                    mView.onStateRefresh();
                }
                break;
            case iotGetCountdown:
                if(errorCode == 0) {
                    // The cast requires every iotGetCountdown reply to be an
                    // IotGetCountdownResult, whose time is in seconds as showCountdown reads it.
                    IotGetCountdownResult result = (IotGetCountdownResult) cmdResult;
                    int pinPort = result.pinPort;
                    int time = result.time;
                    mView.showCountdown(pinPort, time);
                }
                break;
        }



    }

    /**
     * The boolean from mDevModule is returned, and OnOffActivity's calls do not read it.
     */
    public boolean queryState(int channel, int pinPort) {
        return mDevModule.iotGetState(channel, pinPort);
    }

    public boolean setSwitch(int channel, int pinPort, int switchState) {
        return mDevModule.iotSetSwitch(channel, pinPort, switchState);
    }

    public boolean getCountdown(int channel, int pinPort) {
        return mDevModule.iotGetCountdown(channel, pinPort);
    }
}
