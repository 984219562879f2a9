/*
 * Screen with one crying-detection switch. On start it sets the title, wires the switch to itself
 * and asks the presenter for the device's state. Each user change of the switch goes straight to
 * the presenter, which reports back through showCryAlarm.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * Crying detection of a camera: one switch, sent to the device when turned.
 */
public class CryAlarmActivity extends BaseActivity<CryAlarmPresenter> implements CryAlarmContract.View,
        ItemViewForSetting.OnCheckedChangeListener {

    private ItemViewForSetting mItemCryAlarm;

    public static void startActivity(Activity activity, String deviceId) {
        // Starts the CM subclass, not this class, with the device id under EXTRA_DEVICE_ID.
        Intent intent = new Intent(activity, CryAlarmActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cry_alarm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.cry_alarm);
        // Assigned here because showCryAlarm uses the field once the presenter's reply comes in.
        mItemCryAlarm = findViewById(R.id.item_cry_alarm);
        mItemCryAlarm.setOnCheckedChangeListener(this);
        mPresenter.requestData();
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        mPresenter.setCryAlarm(isChecked);
    }

    @Override
    public void showCryAlarm(boolean on) {
        mItemCryAlarm.setChecked(on);
    }
}
