/*
 * Shows read-only details of one device: the title, hardware version and UID, taken from the
 * Device that DeviceManager holds for deviceId. The id travels both as an intent extra and in the
 * public static field. initEventAndData uses the extra when it is present and otherwise falls back
 * to the static field. The model, firmware and Wi-Fi rows are bound but not filled here.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * 设备信息
 */
public class DevInfoActivity extends BaseActivity {
    //设备UID
    public static  String deviceId;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.devinfo_device_type)
    SettingItemView sivDevModel;
    @BindView(R.id.siv_hardware_version)
    SettingItemView sivHardwareVersion;
    @BindView(R.id.devinfo_xt_soft)
    SettingItemView sivSystemFirmware;
    @BindView(R.id.devinfo_device_id)
    SettingItemView sivDevId;
    @BindView(R.id.devinfo_wifi_name)
    SettingItemView sivWifiName;

    /**
     * The id is stored in the static field as well as the extra. initEventAndData restores the static
     * field from the extra when the extra is present.
     */
    public static void launch(Activity activity, String deviceId){
        Intent intent = new Intent(activity,DevInfoActivity.class);
        DevInfoActivity.deviceId = deviceId;
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.string_dev_info);
        String extraId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        // A null extra leaves the id stored by the last launch call in place; a present extra
        // overwrites it.
        if (extraId != null) {
            deviceId = extraId;
        }
        // The device must be cached under this id, since the result is read without a null check.
        Device dev = DeviceManager.getInstance().getDevice(deviceId);
        // The rows show the Device fields as they are, with no formatting.
        sivHardwareVersion.setRightText(dev.deviceHdwVer);
        sivDevId.setRightText(dev.deviceUid);
    }
}
