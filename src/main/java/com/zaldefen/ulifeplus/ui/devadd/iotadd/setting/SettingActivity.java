/*
 * Shows the device settings screen: a title, a rename row whose right text is the cached device
 * name, and rows that open the rename and device-info screens, start device deletion through
 * SettingPresenter, or open the system Wi-Fi picker. The generated view binding sends clicks on
 * these rows to onClick. Each navigation passes the presenter's mDeviceId. onResume rereads the
 * device from DeviceManager, so a name saved on the rename screen shows when the user returns.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.info.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename.DevRenameActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingActivity extends BaseActivity<SettingPresenter> {

    @BindView(R.id.siv_rename)
    SettingItemView sivRename;

    @BindView(R.id.siv_dev_info)
    SettingItemView sivDevInfo;

    @BindView(R.id.siv_del_dev)
    SettingItemView sivDelDev;

    @BindView(R.id.text_title)
    TextView mTvTitle;

    /**
     * Sends the id under the "EXTRA_DEVICE_ID" key, which DevInfoActivity reads back in
     * initEventAndData.
     */
    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //设置
        mTvTitle.setText(getResources().getString(R.string.set));
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_rename://重命名
                  DevRenameActivity.launch(this,mPresenter.mDeviceId);
                break;
            case R.id.siv_dev_info://设备信息
                DevInfoActivity.launch(this, mPresenter.mDeviceId);
                break;
            case R.id.siv_del_dev://删除设备
                // Nothing is deleted here: loadDevice only starts the unbind request, and the
                // presenter's platform-event callback removes the device and restarts the main
                // screen.
                mPresenter.loadDevice();
                break;
            // This row has no field in the activity; the binding looks it up only to attach its
            // click listener.
            case R.id.siv_wifi_setting:
                Intent intent = new Intent();
                //系统Wifi设置界面的Action
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first show, so the rename row picks up a
        // name the rename screen wrote into the cached Device.
        Device dev = DeviceManager.getInstance().getDevice(mPresenter.mDeviceId);
        sivRename.setRightText(dev.deviceName);
    }
}
