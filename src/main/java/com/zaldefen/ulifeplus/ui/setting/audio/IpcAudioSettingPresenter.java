/*
 * Sends get and set speaker-volume commands to the device module and turns their replies, which
 * arrive later through onDevEvent, into view updates and toasts. Both requests show loading and
 * both replies dismiss it. The value passed to setVolume is held until its reply decides whether
 * it becomes the shown volume.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSpeakerVolumeResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Reads and sets the camera's speaker volume. A failed set shows the last volume again.
 */
public class IpcAudioSettingPresenter extends BasePresenter<IpcAudioSettingContract.View> implements IpcAudioSettingContract.Presenter {

    /**
     * Last volume the device confirmed, either by a get or by a successful set; 0 until the first
     * reply.
     */
    private int volume;
    private int requested;

    @Override
    public void requestData() {
        if (mDevModule == null) {
            return;
        }
        showLoading();
        mDevModule.getSpeakerVolume(0);
    }

    @Override
    public void setVolume(int volume) {
        if (mDevModule == null) {
            return;
        }
        // Kept for the reply: on success the handler takes the new volume from here, not from the
        // result.
        requested = volume;
        showLoading();
        mDevModule.setSpeakerVolume(0, volume);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        int code = devResult.getResponseCode();
        switch (devResult.getDevCmd()) {
            case getSpeakerVolume:
                dismissLoading();
                if (code == 0) {
                    volume = ((GetSpeakerVolumeResult) devResult).speakerVolume;
                    mView.showVolume(volume);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case setSpeakerVolume:
                dismissLoading();
                if (code == 0) {
                    volume = requested;
                    showToast(R.string.save_success);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                // Shown after a failed set too, so the screen returns to the confirmed value
                // instead of the one the user asked for.
                mView.showVolume(volume);
                break;
            default:
                break;
        }
    }
}
