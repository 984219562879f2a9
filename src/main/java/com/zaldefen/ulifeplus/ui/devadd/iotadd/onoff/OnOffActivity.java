/*
 * Shows and toggles the on/off state of one device switch, and its countdown, through
 * OnOffPresenter. onResume asks for state and countdown on channel 0, pin 1. The replies arrive as
 * showSwitchState, which records the status and hides the loading dialog, and as showCountdown,
 * which formats the remaining time. A tap on the switch icon shows loading and requests the
 * opposite of the recorded status. A successful set comes back as onStateRefresh, which queries
 * the state again. The timing and countdown icons open their own screens for mPresenter.mDeviceId,
 * and rightClick opens SettingActivity for it.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.model.SwitchState;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.LoadingDialogUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown.CountDownActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff.contract.OnOffView;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.SettingActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.timing.TimingActivity;

public class OnOffActivity extends BaseActivity<OnOffPresenter> implements OnOffView {


    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.iv_timing)
    ImageView ivTiming;
    @BindView(R.id.iv_countdown)
    ImageView ivCountDown;
    @BindView(R.id.iv_on_off)
    ImageView ivOnOff;
    @BindView(R.id.iv_switch_state)
    ImageView ivSwitchState;
    @BindView(R.id.right_img)
    ImageView ivRight;
    @BindView(R.id.tv_switch_state)
    TextView tvSwitchState;
    @BindView(R.id.tv_countdown_time)
    TextView tvCountdownTime;

    /**
     * Last status from showSwitchState, where 1 means on. It starts at 0, so a tap before any
     * reply sends 1, and showCountdown reads it to choose its wording.
     */
    private int switchState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_on_off;
    }

    @Override
    public void showCountdown(int pinPort, int time) {
        // time is in seconds: 5400 gives 1 hour and 30 minutes, shown as "1H 30M". Leftover
        // seconds are dropped, so 59 shows "0M", and the hour part appears only when it is
        // non-zero.
        int countdownHour = time / 3600;
        int countdownMinutes = time % 3600 / 60;

        StringBuilder builder = new StringBuilder();

        if(countdownHour != 0) {
            builder.append(countdownHour + "H ");
        }
        builder.append(countdownMinutes + "M");

        // The wording follows the last known switchState; a countdown reply that arrives before
        // any state reply uses the initial 0.
        if(switchState == 1) {
            tvSwitchState.setText(getResources().getString(R.string.countdown_on));
            tvCountdownTime.setText(builder.toString() + getString(R.string.countdown_close));
        } else {
            tvSwitchState.setText(getResources().getString(R.string.countdown_off));
            tvCountdownTime.setText(builder.toString() + getString(R.string.countdown_open));
        }
    }

    @Override
    public void showSwitchState(int pinPort, SwitchState state) {
        switchState = state.status;
        // Any status other than 1 is shown as off.
        if(switchState == 1) {
            tvSwitchState.setText(getResources().getString(R.string.on_off_on));
            ivSwitchState.setImageDrawable(getResources().getDrawable(R.drawable.on_large));
        } else {
            tvSwitchState.setText(getResources().getString(R.string.on_off_off));
            ivSwitchState.setImageDrawable(getResources().getDrawable(R.drawable.off_large));
        }
        // The loading dialog from a switch tap closes here, once the resulting state has been read
        // back.
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void onStateRefresh() {
        // Uses the same channel 0, pin 1 pair as onResume and the switch tap.
        mPresenter.queryState(0, 1);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // The cast requires selector_title_right_img to be a selector drawable.
        StateListDrawable drawable  = (StateListDrawable) getResources().getDrawable(R.drawable.selector_title_right_img);
        ivRight.setImageDrawable(drawable);
        ivRight.setVisibility(View.VISIBLE);

        // The device for mPresenter.mDeviceId must already be in DeviceManager for its name to be
        // read.
        Device device = DeviceManager.getInstance().getDevice(mPresenter.mDeviceId);
        mTvTitle.setText(device.deviceName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so state and countdown are read again after coming
        // back from the timing, countdown or settings screens.
        mPresenter.queryState(0, 1);
        mPresenter.getCountdown(0, 1);
    }

    @OnClick({R.id.iv_timing, R.id.iv_countdown, R.id.iv_on_off})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_timing:
                TimingActivity.start(this, mPresenter.mDeviceId);
                break;
            case R.id.iv_countdown:
                CountDownActivity.start(this, mPresenter.mDeviceId);
                break;
            case R.id.iv_on_off:
                LoadingDialogUtils.show(this);
                // Status 1 sends 0, and any other status sends 1.
                if(switchState == 1) {
                    mPresenter.setSwitch(0, 1, 0);
                } else {
                    mPresenter.setSwitch(0, 1, 1);
                }

                break;
        }
    }

    public void rightClick(View view) {
        SettingActivity.launch(this, mPresenter.mDeviceId);
    }

    public static void start(Context packageContext, String deviceId, String deviceName, boolean isPlatDevOnline) {
        Intent intent = new Intent(packageContext, OnOffActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("isPlatDevOnline", isPlatDevOnline);
        packageContext.startActivity(intent);
    }
}
