/*
 * Shows a clock-setting screen for one device, where the user can ask the presenter to reset the
 * device's time and then see whether it worked. During setup it looks up the device through the
 * presenter's device id and picks an intro text for it. The reset button hides any earlier result
 * and hands off to the presenter. The presenter later calls showResult, which colours the outcome
 * and relabels the button so the user can check again.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> implements TimeSettingContract.View {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.btn_time_resetting)
        Button mBtnTimeResetting;

    /**
     * Puts the device id into the intent under "EXTRA_DEVICE_ID" and starts TimeSettingActivityCM,
     * not this class.
     */
    public static void startSettingActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.setting_clock);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);

        // The tip text changes only when the user type is 31. For any other user type, the
        // layout's own tip text stays. Time zone check types 0 and 1 share one text, 2 has its
        // own, and any other value falls back to the general intro.
        if(UlifeplusApp.userType == 31) {
            if(device.timezoneVerifyType == 0 || device.timezoneVerifyType == 1) {
                mTvTip.setText(R.string.time_setting_reset_time_intro2);
            }else if(device.timezoneVerifyType == 2) {
                mTvTip.setText(R.string.time_setting_reset_time_intro3);
            }else {
                mTvTip.setText(R.string.time_setting_reset_time_intro);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @OnClick({R.id.back_img, R.id.btn_time_resetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_time_resetting:
                // Clears and hides the previous outcome before a new reset starts, so a stale
                // success or failure is not shown while loading.
                mTvResult.setText("");
                mTvResult.setVisibility(View.INVISIBLE);
                mPresenter.resetTime();
                break;
        }
    }

    @Override
    public void showResult(boolean isSuccess) {
        // After the first attempt the button reads as a recheck, whatever the outcome.
        mBtnTimeResetting.setText(getString(R.string.setting_clock_recheck));
        if(isSuccess) {
            mTvResult.setText(getString(R.string.time_setting_reset_time_success));
            mTvResult.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        }else {
            mTvResult.setText(getString(R.string.time_setting_reset_time_failed));
            mTvResult.setTextColor(getResources().getColor(R.color.been_remove));
        }
        mTvResult.setVisibility(View.VISIBLE);
    }
}
