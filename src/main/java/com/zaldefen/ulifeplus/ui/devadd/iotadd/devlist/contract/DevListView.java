package com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.contract;

/**
 * What DevListPresenter calls on the plug list screen.
 */
public interface DevListView {

    void onRenameSuccess();
}
