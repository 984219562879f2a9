package com.zaldefen.ulifeplus.ui.devadd.iotadd.adddev;

/**
 * Add a Wi-Fi plug to the account.
 */
public class AddWifiPlugContract {

    public interface AddWifiView {

        /** the plug is bound to the account */
        void onSetSuccess();
    }
}
