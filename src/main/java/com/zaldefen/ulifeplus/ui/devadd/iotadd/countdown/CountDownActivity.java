/*
 * Screen that picks an hours-and-minutes duration on two looping wheels and sends it to the device
 * as a countdown when the save text is tapped. initEventAndData fills the wheels with 00 to 23 and
 * 00 to 59, so each wheel's position is the value itself, and no starting selection is set.
 * onClick turns the positions into seconds for the presenter, whose result calls onSetSuccess or
 * onSetFailed; both close the loading dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.countdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.util.LoadingDialogUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.util.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class CountDownActivity extends BaseActivity<CountDownPresenter> implements CountDownContract.CountDownView {

    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.right_text)
    TextView tvRightText;

    /**
     * The device id is put in the intent, but getIntentExtras reads nothing from it.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, CountDownActivity.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(starter);
    }

    /**
     * 小时数据
     */
    private ArrayList<String> createHourList() {
        ArrayList<String> financeList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            financeList.add(String.format("%02d", i));
        }
        return financeList;
    }

    /**
     * 分钟数据
     */
    private ArrayList<String> createMinuteList() {
        ArrayList<String> financeList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            financeList.add(String.format("%02d", i));
        }
        return financeList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plug_countdown;
    }


    /**
     * Left empty: nothing from the intent is used by this screen.
     */
    @Override
    protected void getIntentExtras(Intent savedInstanceState) {
    }


    @Override
    protected void initEventAndData(Bundle mSavedInstanceState) {
        mTvTitle.setText(R.string.on_off_countdown);
        tvRightText.setText(R.string.save);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);
        style.selectedTextZoom = 1.2f;
        style.textAlpha = 0.5f;
        // 创建小时数据
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(this);
        wvHour.setWheelAdapter(hourAdapter);
        wvHour.setWheelData(createHourList());
        wvHour.setSkin(WheelView.Skin.Holo);
        wvHour.setWheelSize(3);
        wvHour.setLoop(true);
        wvHour.setStyle(style);
        // 创建分钟数据
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(this);
        wvMinute.setWheelAdapter(minuteAdapter);
        wvMinute.setWheelData(createMinuteList());
        wvMinute.setSkin(WheelView.Skin.Holo);
        wvMinute.setWheelSize(3);
        wvMinute.setLoop(true);
        wvMinute.setStyle(style);
    }


    @Override
    public void onSetSuccess() {
        LoadingDialogUtils.dismiss();
        // The screen closes only on success; on failure it stays open so the values can be sent
        // again.
        finish();
    }

    @Override
    public void onSetFailed() {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, getString(R.string.setting_failed));
    }

    @OnClick({R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // Positions equal values because both lists start at 00. Example: 1 and 45 give 1
                // * 3600 + 45 * 60 = 6300 seconds. The largest choice, 23:59, gives 86340, so the
                // cast back to int loses nothing.
                int hour = wvHour.getCurrentPosition();
                int minute = wvMinute.getCurrentPosition();
                // 距离00:00:00的秒数
                long timing = hour * 3600 + minute * 60;
                LoadingDialogUtils.show(this);
                mPresenter.setCountdown((int) timing);
                break;
        }
    }
}
