/*
 * Sets up the speaker volume bar and hands its released value to the presenter, which calls
 * showVolume with the value to display. Dragging changes only the label; the request goes out
 * once, when the finger lifts.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * The camera's speaker volume: a 0..100 bar, sent to the device when let go.
 */
public class IpcAudioSettingActivity extends BaseActivity<IpcAudioSettingPresenter> implements IpcAudioSettingContract.View {

    private SeekBar mSbVolume;
    private TextView mTvVolume;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, IpcAudioSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ipc_audio_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.s9set_speaker_volume);
        mSbVolume = findViewById(R.id.sb_speaker_volume);
        mTvVolume = findViewById(R.id.tv_speaker_volume);
        // A max of 100 means progress reads directly as a percentage.
        mSbVolume.setMax(100);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvVolume.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only the final position, one request per drag.
                mPresenter.setVolume(seekBar.getProgress());
            }
        });
        // Requested after the listener is set, so showVolume's setProgress refreshes the label
        // through onProgressChanged; onStopTrackingTouch does not fire, so the shown value is not
        // sent back.
        mPresenter.requestData();
    }

    @Override
    public void showVolume(int volume) {
        mSbVolume.setProgress(volume);
        // Set directly as well, because setProgress with the bar's current value fires no change
        // callback.
        mTvVolume.setText(volume + "%");
    }
}
