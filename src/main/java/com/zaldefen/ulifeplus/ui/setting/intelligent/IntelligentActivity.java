package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * 智能侦测: the detection switch, the detection type (motion or human, picked in
 * DetectTypeActivity) and the row to the detection area (DetectionAreaActivity). The device's
 * last answers are kept in the statics for DetectionAreaActivity.
 */
public class IntelligentActivity extends BaseActivity<IntelligentPresenter> implements IntelligentContract.View,
        ItemViewForSetting.OnCheckedChangeListener, View.OnClickListener {

    /** last getSmdAlarm reply of the device on this screen, null until it came */
    public static GetSmdAlarmResult smdAlarmResult;
    /** last motion detection settings of the device on this screen, null until they came */
    public static MotionDetectInfo motionDetectInfo;

    /** The human sensitivity the camera gave, or the settings hub's 3 when it gave none. */
    static int smdSensitivity() {
        return smdAlarmResult != null && smdAlarmResult.sensitivity > 0 ? smdAlarmResult.sensitivity : 3;
    }

    private ItemViewForSetting mItemSwitch;
    private ItemViewForSetting mItemType;
    private ItemViewForSetting mItemArea;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, IntelligentActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intelligent;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.intelligent_detection_title);
        mItemSwitch = findViewById(R.id.item_intelligent_switch);
        mItemType = findViewById(R.id.item_detect_type);
        mItemArea = findViewById(R.id.item_detect_area);
        mItemSwitch.setOnCheckedChangeListener(this);
        mItemType.setOnClickListener(this);
        mItemArea.setOnClickListener(this);
        showIntelligentView(1, false);
        mPresenter.requestData();
    }

    @Override
    public void showIntelligentView(int type, boolean enable) {
        mItemSwitch.setChecked(enable);
        mItemType.setRightText(type == 2 ? R.string.human_detection : R.string.setting_move_motion);
        mItemType.setVisibility(enable ? View.VISIBLE : View.GONE);
        mItemArea.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        mPresenter.setEnable(isChecked);
    }

    @Override
    public void onClick(View v) {
        if (v == mItemType) {
            DetectTypeActivity.startActivityForResult(this, mPresenter.getType());
        } else if (v == mItemArea) {
            DetectionAreaActivity.startActivity(this, mPresenter.mDeviceId, mPresenter.getType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            mPresenter.setDetectType(data.getIntExtra("DETECT_TYPE", mPresenter.getType()));
        }
    }
}
