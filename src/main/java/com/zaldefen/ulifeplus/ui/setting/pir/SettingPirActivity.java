/*
 * Shows and edits a sub-device's motion-detection settings. On start it asks the presenter for the
 * sub-device info, which comes back through showSubDeviceInfo to fill the sensitivity level view
 * and the recording-time slider. The slider updates its label as it moves. Only the save text in
 * the title bar sends both values to the presenter. Level and sensitivity convert between each
 * other in steps of ten.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingPirActivity extends BaseActivity<SettingPirPresenter> implements SettingPirContract.View {

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.mlv_move3)
    Door3MotionLevelView mlv_move3;
    @BindView(R.id.sb_pir_set)
    SeekBar sb_pir_set;
    @BindView(R.id.siv_pir)
    SettingItemView siv_pir;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;

    int min = 5;
    int max = 20;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingPirActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pir;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The title bar's right text serves as the save button.
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.textColor));
        setTitles(R.string.setting_pir_motion);
        // The switch is hidden further down, so this listener only runs if the item is shown
        // again.
        siv_pir.setOnCheckedChangeListener(new SettingItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SettingItemView v, boolean isChecked) {
                //设置开关状态
                mPresenter.pir(isChecked);
            }
        });

        sb_pir_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider value is shown directly as seconds; for example, progress 15 reads as
                // (15s).
                mTvRecordTime.setText(getString(R.string.recording_time) +  "(" + i + "s)");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        siv_pir.setVisibility(View.GONE);
        // Asks for the current values last, after every listener is in place; the result arrives
        // in showSubDeviceInfo.
        mPresenter.getSubDeviceInfo();
    }


    @OnClick(R.id.right_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                int level = mlv_move3.getLevel();

                // Integer division maps the level to a sensitivity: level 30 gives 30/10+1 = 4,
                // and level 25 gives 2+1 = 3, so a level between steps rounds down.
                int sensivity = level/10 + 1;
                mPresenter.setDoorbellPirSensitivity(0,sensivity);
                int progress = sb_pir_set.getProgress();
                // The slider's raw progress is sent as the recording time in seconds.
                mPresenter.setDoorbellPirRecderuration(0,progress);
                break;
        }
    }

    @Override
    public void showSubDeviceInfo(SubDeviceInfo subDeviceInfo) {

        int doorbellPir = subDeviceInfo.doorbellPir;
        int doorbellPirSensiviy = subDeviceInfo.doorbellPirSensitivity;
        int doorbellPirRecreduration = subDeviceInfo.doorbellPirRecreduration;
        // Inverse of the save formula: sensitivity 4 gives level (4-1)*10 = 30, so a saved value
        // reloads to the same level.
        mlv_move3.setLevel((doorbellPirSensiviy - 1) * 10);
        sb_pir_set.setProgress(doorbellPirRecreduration);
        // The label uses the received value itself rather than the slider's progress.
        mTvRecordTime.setText(getString(R.string.recording_time) +  "(" + doorbellPirRecreduration + "s)");

    }

}
