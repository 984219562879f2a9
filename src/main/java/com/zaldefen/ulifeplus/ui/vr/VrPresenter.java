/*
 * Drives a live view through the device's Connection. getData finds the device by id, and
 * startVideo either asks to connect and returns, or opens the stream, reads the switch and resumes
 * sound. A connect event with status 0 calls startVideo again, so the stream opens once the link
 * is up, and isStartVideo keeps it from opening twice. Talk runs through a TalkPlay built for the
 * chosen talk type. Audio and talk each keep an idle or started status, and onStop releases talk,
 * audio and then the stream.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.text.TextUtils;

import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.talk.FileTalkPlay;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;

/**
 * VR (fisheye) live view: opens the device's live stream on channel 0 and hands every frame to the
 * screen's player; keeps the audio, talk and device-switch state and makes the snapshot and
 * record paths.
 */
public class VrPresenter extends BasePresenter<VrContract.View> implements VrContract.Presenter {

    /**
     * Every connection and talk call here uses this one channel.
     */
    private static final int CHANNEL = 0;

    /** talk status: 51 talking, 53 idle (as the player views count) */
    public int talkStatus = VideoPlayView.TALK_DILE;
    /**
     * Idle or started; startAudio and stopAudio act only from the opposite state, so a repeated
     * call does nothing.
     */
    private int audioStatus = VideoPlayView.AUDIO_DILE;

    /**
     * Null until getData finds the device; onDevEvent ignores events while it is null.
     */
    private Device mDevice;
    /**
     * Taken from the device in getData; the methods that reach the device skip their work while it
     * is null.
     */
    private Connection mConnection;
    /**
     * Built by changeTalkType, released when the type changes or in onStop.
     */
    private TalkPlay mTalkPlay;
    /**
     * Starts at 0, but changeTalkType compares with it only while a TalkPlay exists, so its first
     * call with a connection builds one even for type 0.
     */
    private int curTalkType;
    /**
     * Cleared by stopVideo, a failed stream start or a failed connect, each of which lets
     * startVideo run again.
     */
    private boolean isStartVideo;
    /**
     * The sound choice; startVideo resumes audio from it each time it opens the stream.
     */
    private boolean isVoiceOn;
    /**
     * The path given to startRecord, handed back to stopRecord.
     */
    private String mRecordPath;

    private final IVideoPlay mVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String deviceId, AvFrame frame) {
            // Empty frames, and frames that arrive after the view is detached, are dropped.
            if (frame == null || frame.data == null || mView == null) {
                return;
            }
            // Copies only the valid bytes and never reads past the array, so the view gets an
            // array of exactly the frame's length: dataLen 1200 in a 4096-byte buffer gives a
            // 1200-byte copy.
            int len = Math.min(frame.dataLen, frame.data.length);
            byte[] temp = new byte[len];
            System.arraycopy(frame.data, 0, temp, 0, len);
            mView.putFrame(temp);
        }
    };

    @Override
    public void getData() {
        // Without a known device nothing starts, and the methods that need a connection find none.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            return;
        }
        mConnection = mDevice.getConnection();
        startVideo();
    }

    private void startVideo() {
        if (mConnection == null || isStartVideo) {
            return;
        }
        // Not connected yet: ask to connect and stop here; the connect event with status 0 calls
        // startVideo again.
        if (!mConnection.isConnected()) {
            mConnection.connect(CHANNEL);
            return;
        }
        // Set before the request so a second call, such as a repeated connect event, does not open
        // the stream twice.
        isStartVideo = true;
        // The current time in whole seconds, passed with the device's time zone.
        int time = (int) (System.currentTimeMillis() / 1000);
        mConnection.startVideo(CHANNEL, VideoPlayView.StreamType.LiveStream.getType(), mDevice.getStreamPsw(), time,
                mDevice.getPTimeZone(), mVideoPlay);
        // The answer arrives as a getDevSwitch event.
        mConnection.getDevSwitch(CHANNEL);
        // Brings back sound chosen earlier; the view is not told.
        if (isVoiceOn) {
            mConnection.startAudio(CHANNEL);
            audioStatus = VideoPlayView.AUDIO_STARTED;
        }
    }

    private void stopVideo() {
        if (mConnection != null && isStartVideo) {
            mConnection.stopVideo(CHANNEL, VideoPlayView.StreamType.LiveStream.getType(), mVideoPlay);
            mConnection.removeIVideoPlay(mVideoPlay);
        }
        // Cleared even without a connection, so a later startVideo can run.
        isStartVideo = false;
    }

    @Override
    public void changeTalkType(int talkType) {
        // Nothing to do for the same type with a player already built, or without a connection.
        if ((talkType == curTalkType && mTalkPlay != null) || mConnection == null) {
            return;
        }
        if (mTalkPlay != null) {
            mTalkPlay.changeTalkTypeStopTalk();
            mTalkPlay.release();
        }
        // Type 11 selects the file talk player; any other value selects the stream one.
        if (talkType == 11) {
            mTalkPlay = new FileTalkPlay(CHANNEL, mConnection, 0) {
                @Override
                public void onStartTalk(DevResult result) {
                }
            };
        } else {
            mTalkPlay = new StreamTalkPlay(CHANNEL, mConnection, 0) {
                @Override
                public void onStartTalk(DevResult result) {
                }
            };
        }
        curTalkType = talkType;
    }

    @Override
    public void setDevSwitch(int switchStatus) {
        if (mConnection != null) {
            mConnection.setDevSwitch(CHANNEL, switchStatus);
        }
    }

    @Override
    public boolean startTalk() {
        // Starts only from idle; a second call while talking returns false.
        if (mTalkPlay == null || talkStatus != VideoPlayView.TALK_DILE) {
            return false;
        }
        // Marked started before the request; a failed startTalk event sets it back to idle.
        talkStatus = VideoPlayView.TALK_STARTED;
        return mTalkPlay.startTalk();
    }

    @Override
    public void stopTalk() {
        if (mTalkPlay != null && talkStatus == VideoPlayView.TALK_STARTED) {
            talkStatus = VideoPlayView.TALK_DILE;
            mTalkPlay.stopTalk();
        }
    }

    @Override
    public int getAudioStatus() {
        return audioStatus;
    }

    @Override
    public void startAudio() {
        if (mConnection != null && audioStatus == VideoPlayView.AUDIO_DILE) {
            mConnection.startAudio(CHANNEL);
            audioStatus = VideoPlayView.AUDIO_STARTED;
            // The view is told only when the state actually changes.
            mView.startAudio();
        }
    }

    @Override
    public void stopAudio() {
        if (mConnection != null && audioStatus == VideoPlayView.AUDIO_STARTED) {
            mConnection.stopAudio(CHANNEL);
            audioStatus = VideoPlayView.AUDIO_DILE;
            mView.stopAudio();
        }
    }

    /**
     * isOpen is the screen's flag before it flips: true when the sound was off and is turned on.
     * The choice is kept, so a reopened stream brings its sound back.
     */
    @Override
    public void openOrCloseVoice(boolean isOpen) {
        isVoiceOn = isOpen;
    }

    @Override
    public void takePhoto() {
        if (mView != null) {
            mView.takePhoto(FileUtils.getSnapshotPath(UserInfo.getUserName(), mDeviceId));
        }
    }

    @Override
    public void record(boolean isRecording) {
        if (mView == null) {
            return;
        }
        if (isRecording) {
            // Finishes the recording at the path given when it began.
            mView.stopRecord(mRecordPath);
            mRecordPath = null;
        } else {
            mRecordPath = FileUtils.getRecordPath(UserInfo.getUserName(), mDeviceId);
            mView.startRecord(mRecordPath);
        }
    }

    @Override
    public void onStop() {
        // Talk stops first; the player is then released and nulled, so changeTalkType builds a
        // fresh one next time.
        stopTalk();
        if (mTalkPlay != null) {
            mTalkPlay.release();
            mTalkPlay = null;
        }
        // Audio stops without calling the view, and the status returns to idle so startAudio works
        // after the next start.
        if (mConnection != null && audioStatus == VideoPlayView.AUDIO_STARTED) {
            mConnection.stopAudio(CHANNEL);
            audioStatus = VideoPlayView.AUDIO_DILE;
        }
        stopVideo();
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        // Ignores events for other devices, events before getData found the device, and events
        // after the view is gone.
        if (mView == null || mDevice == null || !TextUtils.equals(deviceId, mDeviceId)) {
            return;
        }
        switch (result.getDevCmd()) {
            case connect:
                int status = ((ConnectResult) result).getConnectStatus();
                // 0 means connected and opens the stream; 1 and 11 count as failures and clear the
                // flag; other statuses are ignored.
                if (status == 0) {
                    startVideo();
                } else if (status == 1 || status == 11) {
                    isStartVideo = false;
                    showToast(R.string.connect_fails);
                }
                break;
            case startVideo:
                // A failed start clears the flag, so the next connect event can try again.
                if (result.getResponseCode() != 0) {
                    isStartVideo = false;
                    showToast(R.string.stream_open_failed);
                }
                break;
            case getDevSwitch:
                if (result.getResponseCode() == 0) {
                    int devSwitch = ((GetDevSwitchResult) result).getDevSwitch();
                    // Stored on the device so a failed set can show the last known state; 1 means
                    // on.
                    mDevice.setCamSwitchStatus(devSwitch);
                    mView.handleDevSwitchStatus(mDevice.isOwn, devSwitch == 1);
                }
                break;
            case setDevSwitch:
                if (result.getResponseCode() == 0) {
                    // After a successful set the switch is read back, so the view gets the
                    // device's actual value.
                    mConnection.getDevSwitch(CHANNEL);
                } else {
                    // On failure the view goes back to the stored state.
                    mView.handleDevSwitchStatus(mDevice.isOwn, mDevice.getCamSwitchStatus() == 1);
                }
                break;
            case startTalk:
                // The view hears the outcome; on failure talkStatus goes back to idle so startTalk
                // can try again.
                mView.handleOpenTalk(result.getResponseCode() == 0);
                if (result.getResponseCode() != 0 && talkStatus == VideoPlayView.TALK_STARTED) {
                    talkStatus = VideoPlayView.TALK_DILE;
                    showToast(R.string.talk_open_failed);
                }
                break;
            default:
                break;
        }
    }
}
