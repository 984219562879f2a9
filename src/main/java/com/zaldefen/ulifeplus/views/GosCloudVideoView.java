/*
 * Wraps a media player behind a GL surface view so one widget can play, seek, capture and convert
 * cloud video and also draw it. The player is created in onAttachedToWindow and released in
 * onDetachedFromWindow, and every public playback method forwards to it only when it exists.
 * Before the first attach these calls do nothing and the queries return false or 0. The view
 * registers itself as the player's decode and record callback. Decoded YUV420 frames are drawn by
 * the GL renderer first and then passed on, like record events, to whatever listeners the caller
 * set.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;

import java.nio.ByteBuffer;

/**
 * 视频播放器封装，提供播放，快照，流数据回调
 */
public class GosCloudVideoView extends GLFrameSurface implements GosCloudMediaPlayer {

    private final String Tag = "GosCloudVideoView";
    
    /**
     * Caller's decode listener, notified after the view has drawn the frame; null means frames are
     * only rendered.
     */
    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;
    /**
     * Exists only from the first attach onward; each attach replaces it with a new instance.
     */
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    /**
     * Created on the first attach and reused afterwards, so re-attaching never installs a second
     * renderer.
     */
    public GlRenderer mGlRenderer;

    public GosCloudVideoView(Context context) {
        super(context);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent handles the touch but false is returned, so the event is reported as unconsumed
     * and can reach views behind this one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean checkSupport(Activity activity) {
        if (mGosCloudMediaPlayer != null) {
            return mGosCloudMediaPlayer.checkSupport(activity);
        }
        return false;
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        this.mOnDecCallBack = callBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        this.mOnRecCallBack = callBack;
    }


    /**
     * Returns 0 when no player exists yet.
     */
    @Override
    public int getPlayerStatus() {
        if(mGosCloudMediaPlayer != null){
            return mGosCloudMediaPlayer.getPlayerStatus();
        }
        return 0;
    }

    /**
     * 初始化参数
     */
    private void init() {
        // A fresh player is built on every attach, while the renderer below is kept across
        // attaches.
        mGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();
        if (mGlRenderer == null) {
            // The GLES 2 client version is set before the renderer is installed.
            setEGLContextClientVersion(2);
            setRenderer(mGlRenderer = new GlRenderer(this));
        }
        // Registering this view, not the caller's listeners, lets it render frames before
        // forwarding them.
        mGosCloudMediaPlayer.setOnRecCallBack(this);
        mGosCloudMediaPlayer.setOnDecCallBack(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // init runs before the parent's attach handling, so the renderer is set up before the
        // surface is attached.
        init();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();

    }

    @Override
    public void play(final String path) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.play(path);
        }
    }

    @Override
    public boolean addPlayPath(String path) {
        if (mGosCloudMediaPlayer != null) {
            return mGosCloudMediaPlayer.addPlayPath(path);
        }
        return false;
    }

    @Override
    public void convert(String filePath, String saveFile, int startMs, int endMs) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.convert(filePath, saveFile, startMs, endMs);
        }
    }

    @Override
    public void stop() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.release();
        }
    }

    @Override
    public void continuePlay() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.continuePlay();
        }

    }

    @Override
    public void seekAndGetImage(String path, int ms, String imagePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekAndGetImage(path, ms, imagePath);
        }
    }

    @Override
    public void seekAndPlay(String path, int ms) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekAndPlay(path, ms);
        }
    }

    @Override
    public void seekTo(int ms, String imagePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekTo(ms, imagePath);
        }
    }

    @Override
    public void pause() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.pause();
        }
    }

    @Override
    public void capture(String imagePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.capture(imagePath);
        }
    }

    @Override
    public void setQuiet(boolean isQuiet) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.setQuiet(isQuiet);
        }
    }

    @Override
    public boolean isQuiet() {
        if (mGosCloudMediaPlayer != null) {
           return mGosCloudMediaPlayer.isQuiet();
        }
        return false;
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
        if (DecType.YUV420 == type) {
            // Wraps the decoder's array without copying, with the limit at dataSize; a 640x480
            // YUV420 frame is 640*480*3/2 = 460800 bytes.
            ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataSize);
            if (mGlRenderer != null) {
                mGlRenderer.update(buffer, width, height);
            }
        }
        if (mOnDecCallBack != null) {
            // All frame types are forwarded, but listeners always get null instead of aiInfo.
            mOnDecCallBack.decCallBack(type, data, dataSize, width, height, rate, ch, flag, frameNo, null);
        }
    }

    @Override
    public void recCallBack(RecEventType type, long val, long reserve) {
        if (mOnRecCallBack != null) {
            mOnRecCallBack.recCallBack(type, val, reserve);
        }
    }
}
