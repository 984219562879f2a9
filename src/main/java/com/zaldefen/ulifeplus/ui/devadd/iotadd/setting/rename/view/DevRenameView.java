package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename.view;

/**
 * What DevRenamePresenter calls on the rename screen.
 */
public interface DevRenameView {

    void showDeviceName(String name);
}
