/*
 * Wraps one GosMediaPlayer and one GosAudioTrack, replacing both whenever playback, seeking or
 * conversion starts. Each new player gets this object as its decode and record callback. Audio
 * frames are written to the track unless muted, and every decode event is then passed on to the
 * client's callback. Seeking is deferred: the seek methods store a position and set the status to
 * Seeking, and the first YUV frame from the new player triggers seekTo. A record-finish event
 * stops playback before the event is forwarded.
 */
package com.zaldefen.media.player;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec.OnDecCallBack;
import com.obravia.avplayer.jni.AvPlayerCodec.OnRecCallBack;
import com.obravia.avplayer.surface.GLES20Support;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.Random;

import ulife.zaldefen.com.loglib.dbg;

public class GosCloudMediaPlayerImpl implements GosCloudMediaPlayer {

    private final String Tag = "GosCloudMediaPlayerImpl";

    /**
     * Read in decCallBack to decide whether a deferred seek is still pending.
     */
    private int mPlayerStatus = PlayerStatus_Stopped;

    private GosMediaPlayer mMediaPlayer;

    private GosAudioTrack mAudioTrack;

    private OnDecCallBack mOnDecCallBack;

    private OnRecCallBack mOnRecCallBack;

    public boolean mIsQuiet = false;

    /**
     * Position for the deferred seek. A value of -1 means no seek is pending; seekTo resets it.
     */
    private int mSeekTo = -1;

    /**
     * Image path handed to seekPlayRec along with the seek. It is null when seekAndPlay is used.
     */
    private String mCapturePath;

    byte[] buf = new byte[80 * 8];

    /**
     * Supplies a value in 0..99 that is passed as the media type to both startDecH264 and start of
     * the same player.
     */
    private Random mRandom;

    public GosCloudMediaPlayerImpl() {
        mRandom = new Random();
    }

    @Override
    public boolean checkSupport(Activity act) {
        boolean support = true;
        // When OpenGL ES 2.0 is not detected, the dialog is shown on the given activity and false
        // is returned.
        if (!GLES20Support.detectOpenGLES20(act)) {
            support = false;
            Dialog dialog = GLES20Support.getNoSupportGLES20Dialog(act);
            dialog.show();
        }
        return support;
    }

    @Override
    public int getPlayerStatus() {
        return mPlayerStatus;
    }

    @Override
    public void setOnDecCallBack(OnDecCallBack callBack) {
        this.mOnDecCallBack = callBack;
    }

    @Override
    public void setOnRecCallBack(OnRecCallBack callBack) {
        this.mOnRecCallBack = callBack;
    }

    @Override
    public synchronized void play(String h264Path) {
        dbg.D(Tag, "play >>> filePath=" + h264Path);
        // Status is set before the teardown. stopInternalPlayer has just set mAudioTrack to null,
        // so the null check always creates a fresh track.
        mPlayerStatus = PlayerStatus_Playing;
        stopInternalPlayer();
        if (mAudioTrack == null) {
            createInternalAudioTrack();
        }
        createInternalMediaPlayer(h264Path, true, this, this);
    }

    @Override
    public boolean addPlayPath(String h264Path) {
        dbg.D(Tag, "addPlayPath >>> filePath=" + h264Path);
        boolean ret = false;
        // Reads the field once so the same reference is both checked and used. Returns false when
        // no player exists.
        GosMediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            ret = mediaPlayer.addDevH264(h264Path);
        }
        return ret;
    }

    @Override
    public synchronized void convert(String srcPath, String dstPath, int start, int total) {
        // Any running playback is torn down first. The converter gets only a record callback and
        // no audio track, so nothing is decoded for display or sound.
        stopInternalPlayer();
        GosMediaPlayer mediaPlayer = null;
        int mediaType = mRandom.nextInt(100);
        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setOnRecCallBack(this);
        // The recording parameters are set before decoding starts on the source file.
        mediaPlayer.setH264FileRecParam(true, dstPath, start, total);
        mediaPlayer.startDecH264(srcPath, false, mediaType);
        mediaPlayer.start(mediaType);
        // Stored as the current player so stop, release or a record-finish event tear it down.
        mMediaPlayer = mediaPlayer;
    }

    private void createInternalAudioTrack() {
        dbg.D(Tag, "createInternalAudioTrack");
        mAudioTrack = new GosAudioTrack(8000, 2, 2);
        // Started at once so that audio written from decCallBack is played.
        mAudioTrack.play();
    }

    /**
     * An empty or null path sets up a stream buffer instead of decoding a file. All three callers
     * in this class pass hasVideo as true.
     */
    private void createInternalMediaPlayer(String h264Path, boolean hasVideo, OnDecCallBack onDecCallBack,
                                           OnRecCallBack onRecCallBack) {
        dbg.D(Tag, "createInternalMediaPlayer");
        GosMediaPlayer mediaPlayer = null;
        int mediaType = -1;

        mediaType = mRandom.nextInt(100);

        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setDecodeType(DecType.YUV420);
        mediaPlayer.setOnDecCallBack(onDecCallBack);
        mediaPlayer.setOnRecCallBack(onRecCallBack);
        if (TextUtils.isEmpty(h264Path)) {
            mediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
        } else {
            mediaPlayer.startDecH264(h264Path, false, mediaType);
        }

        if (hasVideo) {
            mediaPlayer.start(mediaType);
        }
        // Assigned last, so mMediaPlayer only ever refers to a fully configured player.
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public synchronized void stop() {
        mPlayerStatus = PlayerStatus_Stopped;
        stopInternalPlayer();
    }

    /**
     * Does nothing for a component that is already null, then clears both fields so the next play
     * or seek builds new ones.
     */
    private void stopInternalPlayer() {
        dbg.D(Tag, "gosMediaPlayer==null is " + String.valueOf(mMediaPlayer == null));
        dbg.D(Tag, "mAudioTrack==null is " + String.valueOf(mAudioTrack == null));
        stopInternalMediaPlayer(mMediaPlayer);
        stopInternalAudioTrack(mAudioTrack);
        mMediaPlayer = null;
        mAudioTrack = null;
    }

    private void stopInternalMediaPlayer(GosMediaPlayer player) {
        if (player != null) {
            // Callbacks are cleared on the field before decoding stops and the port is released.
            // The callers always pass mMediaPlayer, so this is the same object.
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.setOnDecCallBack(null);
            player.stopDecH264();
            player.stop();
            player.releasePort();
        }
    }

    private void stopInternalAudioTrack(GosAudioTrack track) {
        if (track != null) {
            track.stop();
            track.release();
        }
    }

    @Override
    public synchronized void release() {
        // Same teardown as stop; only the reported status differs.
        mPlayerStatus = PlayerStatus_Released;
        stopInternalPlayer();
    }

    @Override
    public void continuePlay() {
        // Not synchronized. The status changes even when no player exists, and the local copy
        // keeps the null check and the call on one reference.
        mPlayerStatus = PlayerStatus_Playing;
        GosMediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pausePlayRec(false);
        }
    }

    @Override
    public void pause() {
        // Same pattern as continuePlay, with the pause flag set to true.
        mPlayerStatus = PlayerStatus_Paused;
        GosMediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pausePlayRec(true);
        }
    }

    @Override
    public synchronized void seekAndGetImage(String h264Path, int second, String imgPath) {
        // Unlike seekAndPlay, no audio track is created after the teardown. decCallBack therefore
        // drops audio while the image is fetched.
        mSeekTo = second;

        mCapturePath = imgPath;
        stopInternalPlayer();
        // Set after the teardown and before the new player exists, so the first YUV frame of the
        // new player triggers the seek.
        mPlayerStatus = PlayerStatus_Seeking;
        createInternalMediaPlayer(h264Path, true, this, this);
    }

    @Override
    public synchronized void seekAndPlay(String h264Path, int streamUTC) {
        dbg.D(Tag, "seekAndPlay >>> filePath=" + h264Path + " >>> seekTo=" + streamUTC);
        // The argument is used directly as the seek position passed later to seekPlayRec.
        mSeekTo = streamUTC;
        mCapturePath = null;
        stopInternalPlayer();
        mPlayerStatus = PlayerStatus_Seeking;
        if (mAudioTrack == null) {
            createInternalAudioTrack();
        }
        createInternalMediaPlayer(h264Path, true, this, this);
    }

    @Override
    public synchronized void seekTo(int streamUTC, String imgPath) {
        // Setting Playing first stops later YUV frames from triggering the seek again. mSeekTo is
        // reset to -1 even when there is no player.
        mPlayerStatus = PlayerStatus_Playing;
        if (mMediaPlayer != null) {
            dbg.D(Tag, "seekTo >>> seekTo=" + streamUTC + " >>> capturePath=" + imgPath);
            mMediaPlayer.seekPlayRec(streamUTC, imgPath);
        }
        mSeekTo = -1;
    }

    @Override
    public synchronized void capture(String imgPath) {
        GosMediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.capture(imgPath);
        }
    }

    @Override
    public void setQuiet(boolean quiet) {
        this.mIsQuiet = quiet;
    }

    @Override
    public boolean isQuiet() {
        return mIsQuiet;
    }

    @Override
    public void decCallBack(DecType decType, byte[] bytes, int size, int width, int height, int fmtType, int param1,
                            int param2, int param3, String s) {
        // Example: seekAndPlay(path, 120) sets Seeking and mSeekTo 120. The first YUV frame calls
        // seekTo(120, null), which sets Playing and resets mSeekTo to -1. That frame is not
        // forwarded to the client because of the return.
        if (DecType.YUV420 == decType) {
            dbg.D(Tag, "decCallBack >>> mPlayerStatus=" + mPlayerStatus + " >>> mSeekTo=" + mSeekTo
                    + " >>> mCapturePath=" + mCapturePath + ",dataSize=" + size);
            // the first decoded frame after a seek request performs the pending seek
            if (mPlayerStatus == PlayerStatus_Seeking) {
                dbg.D(Tag, "decCallBack >>> mPlayerStatus=" + mPlayerStatus + " >>> mSeekTo=" + mSeekTo
                        + " >>> mCapturePath=" + mCapturePath);
                this.seekTo(mSeekTo, mCapturePath);
                return;
            }
        }

        // Muting only skips the track write. The audio frame is still forwarded to the client
        // callback below.
        if (DecType.AUDIO == decType) {
            GosAudioTrack audioTrack = mAudioTrack;
            if (!mIsQuiet && audioTrack != null) {
                audioTrack.write(bytes, size);
            }
        }
        OnDecCallBack onDecCallBack = mOnDecCallBack;
        if (onDecCallBack != null) {
            // The client always receives null as the final string argument instead of s.
            onDecCallBack.decCallBack(decType, bytes, size, width, height, fmtType, param1, param2, param3, null);
        }
    }

    @Override
    public void recCallBack(RecEventType eventType, long l, long l1) {
        // On record finish, stop tears down the player and sets Stopped before the client hears
        // about the event.
        switch (eventType) {
            case AVRetPlayRecRecordFinish:
                stop();
                break;

            default:
                break;
        }
        // The client's callback is a separate field that the teardown does not clear, so the
        // finish event is still delivered.
        OnRecCallBack onRecCallBack = mOnRecCallBack;
        if (onRecCallBack != null) {
            onRecCallBack.recCallBack(eventType, l, l1);
        }
    }
}
