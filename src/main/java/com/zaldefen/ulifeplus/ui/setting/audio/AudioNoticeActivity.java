/*
 * Builds the volume screen and wires each bar to the presenter. Dragging only updates the
 * percentage label, letting go sends the bar's value, and the presenter's read-back calls
 * showStationVolume or showDoorbellVolume to move the bar and label. A single VolumeListener class
 * serves both bars, with a flag choosing which presenter setter runs. The station row's visibility
 * depends on the type of the cached device found by the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Ring volumes of a doorbell set: the base station (hidden for type 6) and the doorbell, each a
 * 0..100 bar sent to the device when let go.
 */
public class AudioNoticeActivity extends BaseActivity<AudioNoticePresenter> implements AudioNoticeContract.View {

    private SeekBar mSbStation;
    private TextView mTvStation;
    private SeekBar mSbDoorbell;
    private TextView mTvDoorbell;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AudioNoticeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.s9set_ring_notice);
        mSbStation = findViewById(R.id.sb_station_volume);
        mTvStation = findViewById(R.id.tv_station_volume);
        mSbDoorbell = findViewById(R.id.sb_doorbell_volume);
        mTvDoorbell = findViewById(R.id.tv_doorbell_volume);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // Type 6 hides the station row, matching the presenter, which asks such a device only for
        // the doorbell volume; a device not found in the cache keeps both rows.
        if (device != null && device.deviceType == 6) {
            findViewById(R.id.ll_station_volume).setVisibility(View.GONE);
        }
        // A max of 100 makes the bar's progress the percentage directly, so progress 40 shows 40%.
        mSbStation.setMax(100);
        mSbDoorbell.setMax(100);
        mSbStation.setOnSeekBarChangeListener(new VolumeListener(mTvStation, true));
        mSbDoorbell.setOnSeekBarChangeListener(new VolumeListener(mTvDoorbell, false));
        // Requested after the listeners are set: the replies move the bars with setProgress, which
        // fires onProgressChanged to refresh the labels but not onStopTrackingTouch, so showing a
        // value never sends it back.
        mPresenter.requestData();
    }

    private class VolumeListener implements SeekBar.OnSeekBarChangeListener {
        private final TextView label;
        private final boolean station;

        VolumeListener(TextView label, boolean station) {
            this.label = label;
            this.station = station;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs on every step of a drag and on changes made in code alike, so the label keeps
            // up with the bar.
            label.setText(progress + "%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the release sends a value, so one drag makes one request.
            if (station) {
                mPresenter.setStationVolume(seekBar.getProgress());
            } else {
                mPresenter.setDoorbellVolume(seekBar.getProgress());
            }
        }
    }

    @Override
    public void showStationVolume(int volume) {
        mSbStation.setProgress(volume);
        // The label is set directly because setProgress with the bar's current value fires no
        // change callback.
        mTvStation.setText(volume + "%");
    }

    @Override
    public void showDoorbellVolume(int volume) {
        mSbDoorbell.setProgress(volume);
        mTvDoorbell.setText(volume + "%");
    }
}
