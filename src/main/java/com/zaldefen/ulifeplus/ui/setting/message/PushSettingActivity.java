/*
 * Shows and edits a device's push-notification settings: a local on/off preference pair, per-event
 * alert switches, and the push interval. The presenter's push parameters arrive through
 * showPushParam and showPushStatus; the parameter object is kept and edited in place, and each
 * switch change sends the whole object back through setPushParam. The device's capabilities decide
 * which switches are visible. The interval is edited on IntervalSettingActivity, whose result is
 * written into the same object and sent.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.GetPushMessagesParamsResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class PushSettingActivity extends BaseActivity<PushSettingPresenter> implements PushSettingContract.View,
        ItemViewForSetting.OnCheckedChangeListener {
    /**
     * Plain start without a result; the device id travels as EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, PushSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @BindView(R.id.item_receive_push)
    ItemViewForSetting mItemReceivePush;
    @BindView(R.id.item_not_push)
    ItemViewForSetting mItemNotPush;
    @BindView(R.id.item_msg)
    ItemViewForSetting mItemMsg;
    @BindView(R.id.item_move)
    ItemViewForSetting mItemMove;
    @BindView(R.id.item_human)
    ItemViewForSetting mItemHuman;
    @BindView(R.id.item_voice)
    ItemViewForSetting mItemVoice;
    @BindView(R.id.item_cry)
    ItemViewForSetting mItemCry;
    @BindView(R.id.item_temperature)
    ItemViewForSetting mItemTemperature;
    @BindView(R.id.item_infrared)
    ItemViewForSetting mItemInfrared;
    @BindView(R.id.item_interval)
    ItemViewForSetting mItemInterval;

    /**
     * Last push parameters from the presenter; null until showPushParam runs, and every
     * non-message switch edit and the interval screen wait on it.
     */
    GetPushMessagesParamsResult paramsResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.message_push_settings);

        // This choice is kept only in local preferences, defaulting to on, and is shown as a pair
        // of mutually exclusive checkmarks.
        boolean isPushNotification = SharedPreferencesUtil.getBoolean("IS_PUSH_NOTIFICATION",true);

        mItemReceivePush.setRightIvShow(isPushNotification);
        mItemNotPush.setRightIvShow(!isPushNotification);

        // The interval row is not a switch, so it is handled by onClick instead of this listener.
        mItemMsg.setOnCheckedChangeListener(this);
        mItemMove.setOnCheckedChangeListener(this);
        mItemVoice.setOnCheckedChangeListener(this);
        mItemCry.setOnCheckedChangeListener(this);
        mItemHuman.setOnCheckedChangeListener(this);
        mItemTemperature.setOnCheckedChangeListener(this);
        mItemInfrared.setOnCheckedChangeListener(this);

        mPresenter.requestData();

        DevCap devCap = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).getDevCap();
        // Without a capability record every switch keeps its layout visibility.
        if (devCap != null) {
            mItemMove.setVisibility(devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
            mItemVoice.setVisibility(devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
            mItemCry.setVisibility(devCap.isSupportCryAlarm ? View.VISIBLE : View.GONE);
            // Both values 1 and 2 show the human switch; any other value hides it.
            if (devCap.smartMotionDetection == 1 || devCap.smartMotionDetection == 2)
                mItemHuman.setVisibility(View.VISIBLE);
            else
                mItemHuman.setVisibility(View.GONE);

            mItemTemperature.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);
            mItemInfrared.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPushParam(GetPushMessagesParamsResult result) {
        // Stored before the switches are set, so any change callback from here on finds a non-null
        // object.
        paramsResult = result;
        // Seconds to whole minutes: 600 gives 10 and the row shows 10 followed by the minute
        // label; anything under 60 gives 0 and leaves the row's text as it was.
        int minute = result.second / 60;
        if (0 != minute) {
            String str = minute + getString(R.string.minute);
            mItemInterval.setRightText(str);
        }
        // Each switch is encoded as 1 for on; any other value shows as off.
        mItemMove.setChecked(result.moveSwitch == 1);
        mItemVoice.setChecked(result.voiceSwitch == 1);
        mItemCry.setChecked(result.crySwitch == 1);
        mItemHuman.setChecked(result.humanSwitch == 1);
        mItemTemperature.setChecked(result.temperatureSwitch == 1);
        mItemInfrared.setChecked(result.pirSwitch == 1);
    }

    @Override
    public void showPushStatus(boolean on) {
        mItemMsg.setChecked(on);
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        // The message switch works without paramsResult; any other toggle before the parameters
        // arrive is dropped and not sent.
        if (paramsResult == null && v.getId() != R.id.item_msg) return;
        switch (v.getId()) {
            case R.id.item_msg:
                // Handled on its own path and returns, so it never sends paramsResult.
                mPresenter.msgSwitch(isChecked);
                return;
            case R.id.item_move:
                paramsResult.moveSwitch = isChecked ? 1 : 0;
                break;
            case R.id.item_voice:
                paramsResult.voiceSwitch = isChecked ? 1 : 0;
                break;
            case R.id.item_cry:
                paramsResult.crySwitch = isChecked ? 1 : 0;
                break;
            case R.id.item_human:
                paramsResult.humanSwitch = isChecked ? 1 : 0;
                break;
            case R.id.item_temperature:
                paramsResult.temperatureSwitch = isChecked ? 1 : 0;
                break;
            case R.id.item_infrared:
                paramsResult.pirSwitch = isChecked ? 1 : 0;
                break;
            default:
        }
        // Sends the whole edited object, not just the changed field, so the other switches and the
        // interval go with it.
        mPresenter.setPushParam(paramsResult);
    }


    @OnClick({R.id.item_not_push, R.id.item_receive_push, R.id.item_interval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_not_push:
                // Writes the preference and flips both checkmarks together so exactly one stays
                // shown.
                SharedPreferencesUtil.putBoolean("IS_PUSH_NOTIFICATION",false);
                mItemReceivePush.setRightIvShow(false);
                mItemNotPush.setRightIvShow(true);
                break;
            case R.id.item_receive_push:
                SharedPreferencesUtil.putBoolean("IS_PUSH_NOTIFICATION",true);
                mItemReceivePush.setRightIvShow(true);
                mItemNotPush.setRightIvShow(false);
                break;
            case R.id.item_interval:
                // Ignored until parameters arrive, since the interval screen needs the current
                // seconds to place its checkmark.
                if (paramsResult == null) break;
                IntervalSettingActivity.startActivity(this, mPresenter.mDeviceId, paramsResult.second);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, set by IntervalSettingActivity only when a row is chosen; backing out
        // leaves RESULT_CANCELED and nothing is sent. The request code is not checked, as the
        // interval screen is the only one this activity starts for a result, and it is opened only
        // after paramsResult is set.
        if (resultCode == -1) {
            // The value is in seconds; the 10 fallback matches IntervalSettingActivity's own
            // default.
            int inter = data.getIntExtra("PUSH_INTERVAL", 10);
            paramsResult.second = inter;
            mPresenter.setPushParam(paramsResult);
        }
    }
}
